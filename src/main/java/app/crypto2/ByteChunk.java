package app.crypto2;

public final class ByteChunk {
    public static char[] keyTable;
    public final byte[] data;

    public ByteChunk(byte[] bytes, int len) {
        byte[] destA = new byte[len];
        this.data = destA;
        System.arraycopy(bytes, 0, destA, 0, len);
    }

    // Builds the key table once, then XORs each char of s with the table entry at its index.
    public static String decodeXor(String s) {
        char c = 3;
        if (keyTable == null) {
            keyTable = new char[32767];
            for (int i = 0; i < 32767; i++) {
                c = (char) (((c ^ i) + c + 79) % 63);
                keyTable[i] = c;
            }
        }
        char[] dest = new char[s.length()];
        char[] src = s.toCharArray();
        for (int i2 = 0; i2 < s.length(); i2++) {
            dest[i2] = (char) (dest[i2] + ((char) (src[i2] ^ keyTable[i2])));
        }
        return new String(dest);
    }
}
