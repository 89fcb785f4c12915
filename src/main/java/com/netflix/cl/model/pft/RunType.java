package com.netflix.cl.model.pft;

/**
 * Type of a performance test run. No caller names a type yet.
 */
public enum RunType {
    ;

    /**
     * Hands back the stored string unchanged.
     */
    public static String decode(String text) {
        return text;
    }
}
