/*
 * Holds a response's body bytes and header map, and provides decryptString, which decodes a string
 * by XOR against a shared table built on first use.
 */
package app.net2;

import java.util.Map;

public final class ResponseData {
    public final Map headers;
    public static char[] keyTable;
    public final byte[] body;

    public ResponseData(byte[] body, Map headers) {
        this.body = body;
        this.headers = headers;
    }

    // Decodes a string by XOR with a key table that is built on first use
    public static String decryptString(String encoded) {
        // The 32767-entry table is built once; every entry lies in 0 to 62, because the sum is
        // nonnegative and reduced mod 63.
        if (keyTable == null) {
            keyTable = new char[32767];
            int i = 3;
            for (int i2 = 0; i2 < 32767; i2++) {
                i = ((i2 ^ i) + i + 114) % 63;
                keyTable[i2] = (char) i;
            }
        }
        char[] result = new char[encoded.length()];
        char[] chars = encoded.toCharArray();
        // Each char is XORed with the table entry at the same index; result starts zeroed, so the
        // addition just stores the value. Inputs longer than 32767 chars would index past the
        // table.
        for (int i3 = 0; i3 < encoded.length(); i3++) {
            result[i3] = (char) (result[i3] + (chars[i3] ^ keyTable[i3]));
        }
        return new String(result);
    }
}
