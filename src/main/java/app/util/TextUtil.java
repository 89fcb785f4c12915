package app.util;

/** Text helpers for the toString of the secure-message parts. */
public final class TextUtil {
    private TextUtil() {
    }

    /** Appends the text and a closing character, and gives the whole text. */
    public static String appendChars(StringBuilder builder, String text, char closing) {
        return builder.append(text).append(closing).toString();
    }
}
