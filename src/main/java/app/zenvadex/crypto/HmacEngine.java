/*
 * Computes an HMAC over a Sha1Digest. init turns the key into inner and outer pads and feeds the
 * inner pad to the digest. doFinal hashes the inner result under the outer pad, writes the tag and
 * re-primes the digest for the next message. When the digest is a CloneableDigest, init saves the
 * digest state after each pad, so doFinal restores those states instead of rehashing the pads.
 * init must run before doFinal, since doFinal reads the pads it builds.
 */
package app.zenvadex.crypto;

import app.crypto2.ByteChunk;
import crypto.Digest;
import digest.BlockDigest;
import digest.Sha1Digest;
import util.CloneableDigest;

import java.util.Hashtable;

public final class HmacEngine {
    public final int blockSize;
    /**
     * State after absorbing only the outer pad; set by init for CloneableDigest engines, otherwise
     * null.
     */
    public Sha1Digest preDigest;
    public final byte[] innerPad;
    /**
     * State after absorbing the inner pad; set by init for CloneableDigest engines, otherwise
     * null.
     */
    public Sha1Digest postDigest;
    /**
     * Read by the loop guard in init and also written by CmacEngine's static block.
     */
    public static int digestCounter = 3268;
    public final Digest engine;
    public final byte[] outerPad;
    public static char[] decodeTable;

    static {
        // Each put decodes its key first, so the first put builds decodeTable as soon as the class
        // loads.
        Hashtable lengths = new Hashtable();
        lengths.put(HmacEngine.decryptString(""), 32);
        lengths.put(HmacEngine.decryptString(""), 16);
        lengths.put(HmacEngine.decryptString(""), 64);
        lengths.put(HmacEngine.decryptString(""), 64);
        lengths.put(HmacEngine.decryptString(""), 64);
        lengths.put(HmacEngine.decryptString(""), 64);
        lengths.put(HmacEngine.decryptString(""), 64);
        lengths.put(HmacEngine.decryptString(""), 64);
        lengths.put(HmacEngine.decryptString(""), 64);
        lengths.put(HmacEngine.decryptString(""), 128);
        lengths.put(HmacEngine.decryptString(""), 128);
        lengths.put(HmacEngine.decryptString(""), 64);
        lengths.put(HmacEngine.decryptString(""), 64);
    }

    public HmacEngine(Sha1Digest digestAlgo) {
        // Defaults to a 64-byte block.
        this(digestAlgo, 64);
    }

    /**
     * Finishes the inner hash straight into outerPad at offset blockSize, then hashes the outer
     * pad followed by those 20 bytes into output at offset 0. With a saved preDigest only the 20
     * appended bytes are hashed; otherwise the whole outerPad is. Afterwards the digest holds the
     * inner-pad state again, so a new message can be fed without another init.
     */
    public final void doFinal(byte[] output) {
        ((Sha1Digest)this.engine).digest(this.outerPad, this.blockSize);
        Sha1Digest preDigest = this.preDigest;
        if(preDigest != null) {
            Sha1Digest digest = (Sha1Digest)this.engine;
            digest.copyFrom((BlockDigest)preDigest);
            digest.copyState(preDigest);
            ((BlockDigest)this.engine).update(this.outerPad, this.blockSize, 20);
        }
        else {
            ((BlockDigest)this.engine).update(this.outerPad, 0, this.outerPad.length);
        }
        ((Sha1Digest)this.engine).digest(output, 0);
        // Clears the appended inner hash so the first blockSize bytes hold only the pad between
        // messages.
        for(int index = this.blockSize; index < this.outerPad.length; ++index) {
            this.outerPad[index] = 0;
        }
        Sha1Digest postDigest = this.postDigest;
        if(postDigest != null) {
            Sha1Digest digest = (Sha1Digest)this.engine;
            digest.copyFrom((BlockDigest)postDigest);
            digest.copyState(postDigest);
        }
        else {
            ((BlockDigest)this.engine).update(this.innerPad, 0, this.innerPad.length);
        }
    }

    /**
     * outerPad has 20 spare bytes so the 20-byte SHA-1 inner result can follow the pad; innerPad
     * is exactly one block.
     */
    public HmacEngine(Sha1Digest digestAlgo, int blockBytes) {
        this.engine = digestAlgo;
        this.blockSize = blockBytes;
        this.innerPad = new byte[blockBytes];
        this.outerPad = new byte[blockBytes + 20];
    }

    /**
     * Keys longer than blockSize are hashed to 20 bytes first; keys of blockSize or fewer bytes
     * are copied. Example with blockSize 64: an 80-byte key becomes its 20-byte hash plus 44 zero
     * bytes, and a 10-byte key becomes itself plus 54 zeros.
     */
    public final void init(ByteChunk data) {
        ((Sha1Digest)this.engine).reset();
        byte[] key = data.data;
        int keyLength = key.length;
        if(keyLength > this.blockSize) {
            ((BlockDigest)this.engine).update(key, 0, keyLength);
            ((Sha1Digest)this.engine).digest(this.innerPad, 0);
            keyLength = 20;
            // Opaque guard: not taken while digestCounter keeps its initial value
            if(digestCounter <= 3267) {
                while(true) {
                    int state = digestCounter;
                    if(state + 26 != 30) {
                        continue;
                    }
                    digestCounter = (state + state ^ 0xC41) % 16;
                }
            }
        }
        else {
            System.arraycopy(key, 0, this.innerPad, 0, keyLength);
        }

        // Also wipes bytes left in innerPad by an earlier init with a longer key.
        while(keyLength < this.innerPad.length) {
            this.innerPad[keyLength] = 0;
            ++keyLength;
        }
        // Copied before innerPad is XORed, so outerPad gets the raw padded key.
        System.arraycopy(this.innerPad, 0, this.outerPad, 0, this.blockSize);

        for(int value = 0; value < this.blockSize; ++value) {
            this.innerPad[value] ^= 0x36;
        }

        for(int value = 0; value < this.blockSize; ++value) {
            this.outerPad[value] ^= 0x5C;
        }

        // Taken after reset but before the inner pad is fed, so this copy holds the outer pad
        // alone.
        if(this.engine instanceof CloneableDigest) {
            Sha1Digest outerState = new Sha1Digest((Sha1Digest)this.engine);
            this.preDigest = outerState;
            outerState.update(this.outerPad, 0, this.blockSize);
        }

        ((BlockDigest)this.engine).update(this.innerPad, 0, this.innerPad.length);
        if(this.engine instanceof CloneableDigest) {
            this.postDigest = new Sha1Digest((Sha1Digest)this.engine);
        }
    }

    /**
     * XORs each char of s with decodeTable at the same index. The 0x7FFF-entry table is built on
     * first use from a running recurrence seeded with 3, and each entry lies between 0 and 62.
     * Strings longer than 0x7FFF chars run past the table and throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String decryptString(String s) {
        int seed = 3;
        char[] decodeTable = HmacEngine.decodeTable;
        int i = 0;
        if(decodeTable == null) {
            HmacEngine.decodeTable = new char[0x7FFF];
            for(int j = 0; j < 0x7FFF; ++j) {
                seed = (seed + (seed ^ j) + 27) % 0x3F;
                HmacEngine.decodeTable[j] = ((char)seed);
            }
        }
        char[] decoded = new char[s.length()];
        char[] chars = s.toCharArray();
        while(i < s.length()) {
            decoded[i] += ((char)(chars[i] ^ HmacEngine.decodeTable[i]));
            ++i;
        }
        return new String(decoded);
    }
}
