/*
 * Holds the state of an HKDF-style expand step over HMAC-SHA1: the engine, the info input, the
 * current output block and the byte position reached. A caller keys engine, sets input, buffer and
 * position, then calls emitBlock once per block. The caller advances position itself by the bytes
 * it takes, because emitBlock derives the block counter from position but never changes it.
 */
package kdf;

import app.zenvadex.crypto.HmacEngine;

import digest.BlockDigest;
import digest.Sha1Digest;

import org.bouncycastle.crypto.DataLengthException;

public final class KdfGenerator {
    /**
     * Message for the counter-overflow exception in emitBlock, set by the static initializer.
     */
    static String dataLengthMessage = null;
    public static char[] decodeTable;
    public static int loopMask = 6034;
    public byte[] buffer;
    public final int blockSize;
    public byte[] input;
    public final HmacEngine engine;
    public int position;

    static {
        KdfGenerator.initStrings(false);
    }

    public KdfGenerator(Sha1Digest sha1Digest) {
        this.engine = new HmacEngine(sha1Digest);
        // 20 is the SHA-1 output length, so each emitBlock yields 20 bytes and buffer must be that
        // size.
        this.blockSize = 20;
    }

    // Computes the next output block: HMAC(previous block || input || counter).
    public final void emitBlock() {
        // The counter comes from position: positions 0 to 19 give 1, and 20 to 39 give 2. It is
        // fed as a single byte, so counter 256 and above is rejected.
        int currentPosition = this.position;
        int size = blockSize;
        int counter = currentPosition / size + 1;
        if (counter >= 256) {
            throw new DataLengthException(dataLengthMessage);
        }
        // The first block has no predecessor. Later blocks chain in the previous block, so buffer
        // must still hold it when this runs.
        if (currentPosition != 0) {
            HmacEngine previousEngine = engine;
            byte[] previous = this.buffer;
            ((BlockDigest) previousEngine.engine).update(previous, 0, size);
        }
        HmacEngine inputEngine = engine;
        byte[] info = this.input;
        int length = info.length;
        ((BlockDigest) inputEngine.engine).update(info, 0, length);
        ((BlockDigest) engine.engine).update((byte) counter);
        // Writes the new block over buffer, replacing the previous block that was just hashed.
        engine.doFinal(this.buffer);
    }

    public static String decodeString(String string) {
        int seed = 3;
        char[] table = decodeTable;
        int index = 0;
        // The key table is built once and shared by all calls.
        if (table == null) {
            decodeTable = new char[32767];
            for (int i = 0; i < 32767; i++) {
                seed = (seed + (seed ^ i) + 72) % 63;
                decodeTable[i] = (char) seed;
            }
        }
        char[] decoded = new char[string.length()];
        char[] inputChars = string.toCharArray();
        while (index < string.length()) {
            decoded[index] += (char) (inputChars[index] ^ decodeTable[index]);
            index++;
            if ((loopMask ^ 0x1792) != 0) {
                while (true) {
                    int mask = loopMask;
                    int maskKey = mask + 65;
                    if (maskKey != 60) {
                        if (maskKey == 180) {
                            break;
                        }
                        if (maskKey != 334) {
                            continue;
                        }
                        loopMask = mask % 7 + mask >> 115;
                    }
                    loopMask %= 65;
                    break;
                }
                while (true) {
                    loopMask = loopMask >> 126 >> 107;
                }
            }
        }
        return new String(decoded);
    }

    public static void initStrings(boolean reentry) {
        if (reentry) {
            KdfGenerator.initStrings(false);
        }
        KdfGenerator.dataLengthMessage = KdfGenerator.decodeString("");
    }
}
