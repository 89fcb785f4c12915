/*
 * Walks a string longer than 4000 characters in chunks of at most 4000, taking a substring for
 * each chunk. Null input and strings of 4000 characters or fewer are skipped. The static marker is
 * checked only on the final chunk.
 */
package app.auth2;

public abstract class StringSplitter {
    public static int marker = 2321;

    public static void splitForLog(String text) {
        if (text == null) {
            return;
        }

        if (text.length() > 4000) {
            // lastChunk is length / 4000. For length 9000 it is 2: chunks cover 0–4000 and
            // 4000–8000, then chunk 2 takes substring(8000). For length 8000, chunk 1 already
            // takes the tail and chunk 2 takes an empty substring.
            int lastChunk = text.length() / 4000;
            int next;
            // Chunks of at most 4000 characters; the substrings are not kept.
            for (int chunk = 0; chunk <= lastChunk; chunk = next) {
                next = chunk + 1;
                int end = next * 4000;
                int length = text.length();
                int start = chunk * 4000;
                if (end >= length) {
                    text.substring(start);
                    // Only entered once marker differs from its initial value.
                    if ((marker ^ 0x911) != 0) {
                        int value;
                        do {
                            value = marker;
                        } while (value + 52 != 91);
                        while (true) {
                            marker = marker + value >> 75;
                        }
                    }
                } else {
                    text.substring(start, end);
                }
            }
        }
    }
}
