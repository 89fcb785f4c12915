/*
 * Pairs a byte array with its ByteCodec text form. Each constructor builds one form from the other
 * and refuses null or empty content with an IllegalStateException.
 */
package app.error;

import app.auth2.ByteCodec;
import app.auth2.StringUtil2;
import app.util.TextUtil;

public final class DataBlock {
    static String emptyError;
    static String prefixLabel;
    public final String text;
    public final byte[] bytes;
    static {
        initStrings(false);
    }
    public final void validate() {
        if (bytes == null || bytes.length == 0) {
            String error = emptyError;
            throw new IllegalStateException(error);
        }
    }
    public static void initStrings(boolean updated) {
        if (updated) initStrings(false);
        emptyError = StringDecoder.decode("");
        prefixLabel = StringDecoder.decode("");
    }
    /**
     * Validation runs before encoding, so ByteCodec.encode never receives null or empty bytes from
     * this constructor.
     */
    public DataBlock(byte[] bytes) {
        this.bytes = bytes;
        validate();
        text = ByteCodec.encode(bytes);
    }
    /**
     * The text is checked first, and validate runs again after decoding to catch a decode that
     * yields null or zero bytes.
     */
    public DataBlock(String text) {
        if (StringUtil2.isEmpty(text)) {
            String error = emptyError;
            throw new IllegalStateException(error);
        }
        this.text = text;
        bytes = ByteCodec.decode(text);
        validate();
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(prefixLabel);
        return TextUtil.appendChars(sb, text, '}');
    }

}
