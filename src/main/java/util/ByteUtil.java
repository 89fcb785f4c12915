/*
 * Writes ints into byte arrays as four big-endian bytes.
 */
package util;

/** Writes ints into byte arrays, big-endian. */
public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * For example 0x01020304 at offset 0 writes 01, 02, 03, 04; the array needs four bytes from
     * offset.
     */
    public static void intToBigEndian(byte[] out, int value, int offset) {
        out[offset] = (byte) (value >>> 24);
        out[offset + 1] = (byte) (value >>> 16);
        out[offset + 2] = (byte) (value >>> 8);
        out[offset + 3] = (byte) value;
    }

    public static void writeInt(byte[] out, int value, int offset) {
        intToBigEndian(out, value, offset);
    }
}
