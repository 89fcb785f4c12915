/*
 * Base for content sync tasks. The constructor pulls the client context and thread pool from one
 * ProviderScanner and keeps them, with the scanner itself, in final fields for subclasses. The
 * class also carries its own decryptString, which XORs input against a table built once.
 */
package app.contentsync;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseTask {
    public static char[] decodeTable;
    public static int decodeSeed = 2769;

    public final PlatformClientContext platformContext;
    public final ThreadPoolExecutor executor;
    public final ProviderScanner taskContext;

    /**
     * The scanner is kept as taskContext so subclasses can ask it for provider URIs later.
     */
    public BaseTask(ProviderScanner contentSyncTaskContext) {
        this.platformContext = contentSyncTaskContext.getClientContext();
        this.executor = contentSyncTaskContext.getExecutor();
        this.taskContext = contentSyncTaskContext;
    }

    // Decodes a string by XOR-ing it with a key table that is built on first use.
    public static String decryptString(String str) {
        int key = 3;
        char[] table = decodeTable;
        int index = 0;
        if (table == null) {
            // Built once on the first call; later calls reuse it, and the modulo keeps each key
            // between 0 and 62.
            decodeTable = new char[32767];
            int position = 0;
            while (position < 32767) {
                key = (key + (key ^ position) + 112) % 63;
                decodeTable[position] = (char) key;
                position++;
                if ((decodeSeed ^ 0xad1) != 0) {
                    while (true) {
                        int seed = decodeSeed;
                        int shiftedSeed = seed + 39;
                        if (shiftedSeed != 25) {
                            if (shiftedSeed != 138) {
                                continue;
                            }
                            while (true) {
                                decodeSeed = decodeSeed * 37 ^ 0x1366;
                            }
                        }
                        decodeSeed = seed % 47 ^ 0xc59;
                        break;
                    }
                }
            }
        }
        // As in the other decoders, the output length equals the input length and char i is XORed
        // with table entry i.
        char[] decoded = new char[str.length()];
        char[] toCharArray = str.toCharArray();
        for (; index < str.length(); index++) {
            decoded[index] += (char) (toCharArray[index] ^ decodeTable[index]);
        }
        return new String(decoded);
    }
}
