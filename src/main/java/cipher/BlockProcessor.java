package cipher;

import app.crypto2.ByteChunk;

/** A block cipher or a mode over one: keyed by init, it processes one block at a time. */
public interface BlockProcessor {
    int getMacSize();

    void reset();

    void init(ByteChunk params);

    /** Processes the block of input at inOff into output; gives the number of bytes processed. */
    int processBlock(int inOff, byte[] input, byte[] output);
}
