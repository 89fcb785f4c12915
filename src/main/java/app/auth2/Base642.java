package app.auth2;

/**
 * The Base64 alphabet as tables, for the store's own Base64 writing and reading: {@link #decodeTable}
 * maps a byte to its 6-bit value, -5 for white space, -1 for '=' and -9 for bytes outside the
 * alphabet.
 */
public final class Base642 {
    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    public static final byte[] decodeTable = new byte[256];

    static {
        java.util.Arrays.fill(decodeTable, (byte) -9);
        for (int i = 0; i < ALPHABET.length; i++) {
            decodeTable[ALPHABET[i]] = (byte) i;
        }
        decodeTable[' '] = -5;
        decodeTable['\t'] = -5;
        decodeTable['\n'] = -5;
        decodeTable['\r'] = -5;
        decodeTable['='] = -1;
    }

    private Base642() {
    }

    /** Writes 1 to 3 bytes of source from sourceOffset as 4 characters of Base64 at destOffset. */
    public static byte[] encode3to4(byte[] source, int sourceOffset, int count, byte[] dest, int destOffset, int options) {
        int bits = (count > 0 ? (source[sourceOffset] & 0xFF) << 16 : 0)
                | (count > 1 ? (source[sourceOffset + 1] & 0xFF) << 8 : 0)
                | (count > 2 ? (source[sourceOffset + 2] & 0xFF) : 0);
        dest[destOffset] = ALPHABET[(bits >>> 18) & 0x3F];
        dest[destOffset + 1] = ALPHABET[(bits >>> 12) & 0x3F];
        dest[destOffset + 2] = count > 1 ? ALPHABET[(bits >>> 6) & 0x3F] : (byte) '=';
        dest[destOffset + 3] = count > 2 ? ALPHABET[bits & 0x3F] : (byte) '=';
        return dest;
    }

    /** Reads 4 characters of Base64 into dest at destOffset; returns how many bytes they held. */
    public static int decodeQuantum(byte[] source, byte[] dest, int destOffset, int sourceOffset) {
        int first = decodeTable[source[sourceOffset]] & 0x3F;
        int second = decodeTable[source[sourceOffset + 1]] & 0x3F;
        if (source[sourceOffset + 2] == '=') {
            dest[destOffset] = (byte) (first << 2 | second >> 4);
            return 1;
        }
        int third = decodeTable[source[sourceOffset + 2]] & 0x3F;
        if (source[sourceOffset + 3] == '=') {
            dest[destOffset] = (byte) (first << 2 | second >> 4);
            dest[destOffset + 1] = (byte) (second << 4 | third >> 2);
            return 2;
        }
        int fourth = decodeTable[source[sourceOffset + 3]] & 0x3F;
        dest[destOffset] = (byte) (first << 2 | second >> 4);
        dest[destOffset + 1] = (byte) (second << 4 | third >> 2);
        dest[destOffset + 2] = (byte) (third << 6 | fourth);
        return 3;
    }
}
