/*
 * Null-tolerant checks for empty text.
 */
package app.auth2;

/** Text helpers of the secure-message layer. */
public final class StringUtil2 {
    private StringUtil2() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Unlike isEmpty, this also treats whitespace-only text, such as "  ", as empty.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
