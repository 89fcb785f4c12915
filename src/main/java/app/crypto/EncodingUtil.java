package app.crypto;

import app.encoding.EncodedMessage;

/** Helpers for the messages of the secure-message layer. */
public final class EncodingUtil {
    private EncodingUtil() {
    }

    /** A message object described after a prefix, for error messages. */
    public static String describe(String prefix, EncodedMessage message) {
        return prefix + message;
    }
}
