/*
 * Exposes a GamingSessionTracker to callers as an EventContext through getSessionTracker. It also
 * carries a static decoder that XORs each input char with a lazily built table of 32767 chars.
 */
package app.leaderboard.backend;

import app.auth.gate.EventContext;
import app.auth.gate.GamingSessionTracker;

public final class DecodingWrapper implements LeaderboardBackend {
    public static char[] decodeTable;
    public final EventContext delegate;

    public DecodingWrapper(GamingSessionTracker tracker) {
        this.delegate = tracker;
    }

    public EventContext getSessionTracker() {
        return delegate;
    }

    public static String decodeString(String input) {
        int seed = 3;
        char[] table = decodeTable;
        // The key table is built once and shared by all calls.
        if (table == null) {
            decodeTable = new char[32767];
            for (int i = 0; i < 32767; i++) {
                seed = (seed + (seed ^ i) + 17) % 63;
                decodeTable[i] = (char) seed;
            }
        }
        // Output chars start at zero, so adding the XOR result is the same as assigning it. Input
        // longer than 32767 chars runs past the table and throws ArrayIndexOutOfBoundsException.
        char[] decoded = new char[input.length()];
        char[] inputChars = input.toCharArray();
        int index = 0;
        while (index < input.length()) {
            decoded[index] = (char) (decoded[index] + (inputChars[index] ^ decodeTable[index]));
            index++;
        }
        return new String(decoded);
    }
}
