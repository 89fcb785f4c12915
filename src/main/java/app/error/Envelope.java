/*
 * Mutable holder for a token DataBlock, a signature and a data payload. The data can be read raw
 * or as single-line Base64, and toString labels the three parts.
 */
package app.error;

import android.util.Base64;

import app.auth2.ByteCodec;

public final class Envelope {
    static String tokenLabel;
    static String signatureLabel;
    static {
        initLabels(false);
    }
    public static void initLabels(boolean updated) {
        if (updated) initLabels(false);
        tokenLabel = StringDecoder.decode("");
        headerLabel = StringDecoder.decode("");
        signatureLabel = StringDecoder.decode("");
    }
    public byte[] data;
    static String headerLabel;
    public DataBlock token;
    public byte[] signature;
    public final byte[] getData() {
        return data;
    }
    /**
     * Returns null instead of throwing when data is unset; Base64 NO_WRAP keeps the encoded result
     * free of line breaks.
     */
    public final String encodeData() {
        byte[] bytes = data;
        String encoded = bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
        return encoded;
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(headerLabel);
        // The signature is passed through ByteCodec.encodeText and the data through encodeData, so
        // both show as text rather than array identities.
        sb.append(token).append(tokenLabel).append(ByteCodec.encodeText(signature));
        sb.append(signatureLabel).append(encodeData());
        sb.append('}');
        return sb.toString();
    }


}
