package com.netflix.cl.model.game;

/**
 * How the player signed in.
 */
public enum AuthType {
    password;

    /**
     * Hands back the stored string unchanged.
     */
    public static String decodeString(String text) {
        return text;
    }
}
