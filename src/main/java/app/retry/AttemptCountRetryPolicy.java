/*
 * Retry-limit condition that compares the owner's attempt count with a fixed maximum and logs the
 * comparison under the owner's tag. Its static decode supplies the strings for this class and for
 * the other classes in this package. It uses 37 as the table constant.
 */
package app.retry;

import com.netflix.mediaclient.Log;

import app.retrylimit.StatusConverter;

public class AttemptCountRetryPolicy implements StatusConverter {
    public AttemptCountRetryPolicy(RetryController summary, int retries) {
        this.owner = summary;
        this.maxAttempts = retries;
    }

    static String attemptSeparator;

    static String belowLimitSeparator;
    static String belowLimitPrefix;
    static String limitReachedPrefix;
    static {
        // Runs before the decodeTable declaration below, which has no initializer, so the table
        // built during this call is kept.
        initStrings(false);
    }

    public static void initStrings(boolean initStrings) {
        if (initStrings) {
            initStrings(false);
        }
        attemptSeparator = decode("");
        belowLimitSeparator = decode("");
        belowLimitPrefix = decode("");
        limitReachedPrefix = decode("");
    }

    @Override
    public boolean isLimitReached(int i, long l) {
        int attemptCount = this.owner.getAttemptCount();
        // The count comes from the owner, not from the i argument. With maxAttempts 3, counts 0 to
        // 2 return false and 3 or more return true. A maximum of 0 or less always reports the
        // limit reached.
        if (attemptCount >= this.maxAttempts) {

            Log.a(this.owner.tag, new StringBuilder(limitReachedPrefix).append(attemptCount).append(attemptSeparator).append(this.maxAttempts).toString());
            return true;
        }

        Log.a(this.owner.tag, new StringBuilder(belowLimitPrefix).append(attemptCount).append(belowLimitSeparator).append(this.maxAttempts).toString());
        return false;
    }



    /**
     * XORs each input character with the table entry at the same index; the table is built lazily
     * and is shared by every caller of this method.
     */
    public static String decode(String encoded)
    {
        if (decodeTable == null)
        {
            decodeTable = new char[32767];
            int takeIt = 3;
            for (int i = 0; i < 32767; i++)
            {
                takeIt = ((takeIt ^ i) + takeIt + 37) % 63;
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

    final RetryController owner;
    private final int maxAttempts;
    public static char[] decodeTable;
}
