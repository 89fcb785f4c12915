/*
 * Keeps an Android Context for a crash report source and supplies the static decode that
 * JsonPayload uses for its strings.
 */
package app.payload;

import android.content.Context;

public final class ContextStringDecoder implements CrashReportSource {
    public ContextStringDecoder(Context context) {
        this.context = context;
    }

    /**
     * Follows the same per-character XOR scheme as the other decode methods in this program, but
     * seeds its table with 89, so the entries differ from theirs. The table is built on the first
     * call and reused after that. Input longer than 32767 characters would run past the table.
     */
    public static String decode(String encoded)
    {
        if (decodeTable == null)
        {
            decodeTable = new char[32767];
            int takeIt = 3;
            for (int i = 0; i < 32767; i++)
            {
                takeIt = ((takeIt ^ i) + takeIt + 89) % 63;
                decodeTable[i] = (char)takeIt;
            }
        }
        char[] encodedChars = encoded.toCharArray();
        char[] data = new char[encoded.length()];
        int i = 0;
        while (i < encoded.length()) {
            data[i] = (char)(data[i] + (char)(encodedChars[i] ^ decodeTable[i]));
            i++;
        }
        return new String(data);
    }

    public final Context context;

    public static char[] decodeTable;
}
