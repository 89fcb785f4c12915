/*
 * Runs CBC chaining with an all-zero IV over the wrapped BlockProcessor, one 16-byte block per
 * processBlock call. init always selects the encrypting path, resets the chain and then
 * initialises the wrapped cipher, so the decrypting branch runs only if the public forEncryption
 * field is cleared afterwards. chainBlock carries the previous ciphertext block between calls, and
 * nextBlock is scratch space for decryption.
 */
package app.crypto;

import cipher.BlockProcessor;
import app.crypto2.ByteChunk;
import engine.BlockCipher;
import org.bouncycastle.crypto.DataLengthException;

// CBC chaining over a 16-byte block cipher.
public final class CbcMac implements BlockProcessor
{
    public final byte[] iv;
    public final int blockSize;
    public final BlockProcessor cipher;
    public boolean forEncryption;
    public byte[] chainBlock;
    public byte[] nextBlock;

    public static char[] _altStringsKeyTable;
    static
    {
        initStrings(false);
    }

    @Override
    public final int getMacSize() {
        return cipher.getMacSize();
    }

    @Override
    public final void reset() {
        // Restores the chain to the IV and clears the scratch block, so the next processBlock
        // starts a fresh message.
        System.arraycopy(iv, 0, chainBlock, 0, iv.length);
        byte[] block = nextBlock;
        for (int index = 0; index < block.length; index++) {
            block[index] = 0;
        }
        cipher.reset();
    }

    @Override
    public final void init(ByteChunk params)
    {
        this.forEncryption = true;
        reset();
        this.cipher.init(params);
    }

    @Override
    public final int processBlock(int inOff, byte[] input, byte[] output)
    {
        int value;
        
        if (forEncryption)
        {
            // Needs 16 readable bytes from inOff: with a 32-byte input, inOff 16 passes and inOff
            // 17 throws because 17 + 16 = 33 > 32.
            if (inOff + this.blockSize > input.length)
                throw new DataLengthException(dataLengthMessage);

            for (int i = 0; i < this.blockSize; i++) {
                chainBlock[i] ^= input[(inOff + i)];
            }
            // The cipher reads chainBlock from offset 0 and writes at the start of output, so
            // output needs room for 16 bytes whatever inOff is; those bytes then become the next
            // chain value.
            value = cipher.processBlock(0, chainBlock, output);
            
            byte[] tmp = chainBlock;
            System.arraycopy(output, 0, tmp, 0, tmp.length);
        }
        else
        {
            if (inOff + this.blockSize > input.length)
                throw new DataLengthException(dataLengthMessage);

            // The incoming ciphertext is saved before decryption so it can serve as the chain
            // value for the following block.
            System.arraycopy(input, inOff, nextBlock, 0, blockSize);
            value = cipher.processBlock(inOff, input, output);

            for (int i = 0; i < this.blockSize; i++) {
                output[i] ^= chainBlock[i];
            }
            // Swapping the arrays makes chainBlock this block's ciphertext without allocating, and
            // the old chain array becomes the next scratch buffer.
            byte[] tmp = chainBlock;
            chainBlock = nextBlock;
            nextBlock = tmp;
        }

        return value;
    }

    public CbcMac(BlockCipher cipher)
    {
        this.cipher = cipher;
        this.blockSize = 16;
        this.iv = new byte[this.blockSize];
        this.chainBlock = new byte[this.blockSize];
        this.nextBlock = new byte[this.blockSize];
    }
    
    static String dataLengthMessage;
    
    public static void initStrings(boolean init)
    {
        if (init)
            initStrings(false);
        
        dataLengthMessage = decodeString("");
    }
    
    public static String decodeString(String str)
    {
        if (_altStringsKeyTable == null)
        {
            _altStringsKeyTable = new char[32767];
            
            int key = 3;
            for (int ik=0; ik<_altStringsKeyTable.length; ik++)
            {
                // The key starts at 3 and stays non-negative, and each step reduces it modulo 63,
                // so every table entry lies in 0..62.
                key = (key + (key ^ ik) + 92) % 63;
                _altStringsKeyTable[ik] = (char)key;
            }
        }
        
        char[] ret = new char[str.length()];
        char[] chars = str.toCharArray(); 
        for (int i=0; i<str.length(); i++)
            ret[i] = (char)(((int)ret[i]) + (((int)chars[i]) ^ ((int)_altStringsKeyTable[i])));
        return new String(ret);
    }
}
