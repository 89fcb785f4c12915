/*
 * Wraps a non-null StatusCode as an AgentErrorCode whose message and retryable flag are plain
 * fields read back by the overrides. toString puts a static prefix before the status code. The
 * class also provides the decryptString that other classes use to fill their static strings.
 */
package app.activity;

import com.netflix.mediaclient.StatusCode;

public final class StatusCodeError2 extends AgentErrorCode {
    static String nullStatusMessage,toStringPrefix;
    /**
     * Built on the first decryptString call and kept for all later calls, from any class.
     */
    public static char[] decodeTable;
    /**
     * Neither field is set by the constructor, so they stay null and false until a caller assigns
     * them.
     */
    public String message;
    public boolean retryable;

    public StatusCodeError2(StatusCode statusCode) {
        // A null status is rejected at construction, so statusCode is set on every instance.
        if (statusCode == null) {
            throw new IllegalArgumentException(nullStatusMessage);
        }
        this.statusCode = statusCode;
    }

    static {
        initStrings(false);
    }

    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        nullStatusMessage = decryptString("");
        toStringPrefix = decryptString("");
    }

    @Override
    public final boolean isRetryable() {
        return this.retryable;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final String toString() {
        return new StringBuilder(toStringPrefix).append(this.statusCode).toString();
    }

    // Decodes a string by XOR-ing it with a key table that is built on first use.
    public static String decryptString(String str) {
        int key = 3;
        char[] table = decodeTable;
        int index = 0;
        if (table == null) {
            decodeTable = new char[32767];
            for (int position = 0; position < 32767; position++) {
                // The modulo keeps every key in the range 0 to 62, and each key depends on the one
                // before it.
                key = (key + (key ^ position) + 20) % 63;
                decodeTable[position] = (char) key;
            }
        }
        // The output has the same length as the input; char i is XORed with table entry i, so
        // input longer than 32767 chars would index past the table.
        char[] decoded = new char[str.length()];
        char[] toCharArray = str.toCharArray();
        for (; index < str.length(); index++) {
            decoded[index] += (char) (toCharArray[index] ^ decodeTable[index]);
        }
        return new String(decoded);
    }
}
