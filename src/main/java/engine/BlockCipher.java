package engine;

import cipher.BlockProcessor;

/** A block cipher of 16-byte blocks, such as the one a CBC-MAC runs over. */
public interface BlockCipher extends BlockProcessor {
}
