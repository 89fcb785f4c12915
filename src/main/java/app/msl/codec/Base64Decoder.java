package app.msl.codec;

import android.util.Base64;

/** Writes bytes as Base64 text and reads them back. */
public final class Base64Decoder {
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
