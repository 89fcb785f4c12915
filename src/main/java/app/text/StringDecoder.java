/*
 * Holds a static XOR string decoder with a lazily built key table, plus a helper that appends text
 * and a separator char to a builder.
 */
package app.text;

public abstract class StringDecoder {
    public static char[] keyTable = null;

    // Decodes an obfuscated string by XOR-ing each char with a generated key table.
    public static String decode(String input) {
        if (keyTable == null) {
            int num = 3;
            keyTable = new char[Short.MAX_VALUE];

            for (int idx = 0; idx < keyTable.length; idx++) {
                // The recurrence adds a different constant than the decoders in the account and
                // theme code, so this key table differs from theirs.
                num = ((num ^ idx) + num + 67) % 63;
                keyTable[idx] = (char) num;
            }
        }

        char[] output = new char[input.length()];
        char[] charInput = input.toCharArray();
        for (int idx = 0; idx < input.length(); idx++){
            output[idx] += (char) (charInput[idx] ^ keyTable[idx]);
        }

        return new String(output);
    }

    public static String appendChars(final StringBuilder builder, final String additionalData,
                                     final char separatorChar) {
        // The builder is changed in place, and the returned string is its whole content, not just
        // the part appended here.
        return builder.append(additionalData).append(separatorChar).toString();
    }
}
