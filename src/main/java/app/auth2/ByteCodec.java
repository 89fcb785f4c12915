package app.auth2;

import android.util.Base64;

/** Writes bytes as Base64 text and reads them back. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** The bytes as Base64 text, or null for none. */
    public static String encodeText(byte[] bytes) {
        return bytes == null ? null : encode(bytes);
    }
}
