package app.auth;

/** Which of the two key slots a stored key lives in. */
public enum KeyScheme {
    PRIMARY,
    SECONDARY;

    /** The string decoder of the key classes; it hands its argument back unchanged. */
    public static String decode(final String s) {
        return s;
    }
}
