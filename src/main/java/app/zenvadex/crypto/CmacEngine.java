/*
 * Holds the state for a CMAC-style tag over a block cipher. The constructor wraps the cipher in a
 * CbcMac, checks the requested tag length in bits and allocates three 16-byte working buffers.
 * doubleBlock derives subkeys by multiplying a block by x in a binary field, folding in a
 * reduction constant from lookupPolynomial. The constructor always asks for the 16-byte constant,
 * so the 128-bit one is the one in use. The constructor's error messages are stored in static
 * fields that initStrings fills when the class loads.
 */
package app.zenvadex.crypto;

import app.crypto.CbcMac;
import engine.BlockCipher;
import util.ByteUtil;

public final class CmacEngine {
    /**
     * Public and static, so any class can change it; only the 2048-bit case of lookupPolynomial
     * reads it.
     */
    public static int guardState = 2609;
    static String blockSizeError;
    static String unsupportedSizeError;
    public byte[] previousBlock;
    public byte[] currentBlock;
    public final byte[] inputBuffer;
    public final CbcMac cipher;
    /**
     * Tag length in bytes: the constructor's bit count divided by 8.
     */
    public final int macLength;
    /**
     * Four bytes from lookupPolynomial(16); doubleBlock reads only indices 1 to 3, so index 0
     * never takes part.
     */
    public final byte[] rbConstant;
    public final byte[] outputBuffer;
    public int bufferPosition;
    public final byte[] chainBuffer;
    static String maxKeySizeError;

    static {
        // Writing a non-final static of HmacEngine initializes that class, running its static
        // block, before initStrings calls decryptString; the value written equals the field's own
        // initializer.
        HmacEngine.digestCounter = 3268;
        CmacEngine.initStrings(false);
    }

    /**
     * Shifts the whole block left by one bit, with input[0] as the most significant byte. If the
     * bit shifted out of input[0] was set, it XORs rbConstant[1..3] into the last three output
     * bytes. The input needs at least three bytes and is left unchanged. Example: a 16-byte block
     * with input[0] = 0x80 and every other byte zero shifts to all zeros with carry 1, so the last
     * three bytes become rbConstant[1], [2] and [3].
     */
    public final byte[] doubleBlock(byte[] input) {
        byte[] output = new byte[input.length];
        int carry = 0;
        // Runs from the last byte so each byte's old top bit, kept in carry, becomes the low bit
        // of the byte before it.
        for(int index = input.length - 1; index >= 0; --index) {
            int value = input[index] & 0xFF;
            output[index] = (byte)(carry | value << 1);
            carry = value >>> 7 & 1;
        }
        // Carry 1 gives -1 & 0xFF = 0xFF and carry 0 gives 0, so the reduction is applied or
        // skipped without a branch.
        int mask = -carry & 0xFF;
        output[input.length - 3] = (byte)(this.rbConstant[1] & mask ^ output[input.length - 3]);
        output[input.length - 2] = (byte)(this.rbConstant[2] & mask ^ output[input.length - 2]);
        output[input.length - 1] = (byte)(this.rbConstant[3] & mask ^ output[input.length - 1]);
        return output;
    }

    /**
     * msgBLength is the tag length in bits and must be a multiple of 8 and at most 128, else
     * IllegalArgumentException. Example: 64 gives macLength 8, 100 fails the first check and 136
     * fails the second.
     */
    public CmacEngine(BlockCipher blockCipher, int msgBLength) {
        if(msgBLength % 8 != 0) {
            throw new IllegalArgumentException(CmacEngine.blockSizeError);
        }
        if(msgBLength > 128) {
            throw new IllegalArgumentException(CmacEngine.maxKeySizeError + 128);
        }
        this.cipher = new CbcMac(blockCipher);
        this.macLength = msgBLength / 8;
        // Fixed at 16 whatever cipher is passed, so the constant and the 16-byte buffers assume a
        // 128-bit block.
        this.rbConstant = CmacEngine.lookupPolynomial(16);
        this.outputBuffer = new byte[16];
        this.chainBuffer = new byte[16];
        this.inputBuffer = new byte[16];
        this.bufferPosition = 0;
    }

    /**
     * Passing true runs the same three assignments twice and leaves the same values.
     */
    public static void initStrings(boolean z) {
        if(z) {
            CmacEngine.initStrings(false);
        }
        CmacEngine.blockSizeError = HmacEngine.decryptString("");
        CmacEngine.unsupportedSizeError = HmacEngine.decryptString("");
        CmacEngine.maxKeySizeError = HmacEngine.decryptString("");
    }

    /**
     * Picks the constant by bit width, so 16 bytes means case 128 and gives 0x87. Some widths
     * share a value, such as 64 and 320 giving 27. Any other width throws with the bit count
     * appended; 12 bytes, for instance, gives 96 and throws.
     */
    public static byte[] lookupPolynomial(int blockSize) {
        int polynomial;
        switch(blockSize * 8) {
            case 64:
            case 320: {
                polynomial = 27;
                break;
            }
            case 128:
            case 192: {
                polynomial = 0x87;
                break;
            }
            case 160: {
                polynomial = 45;
                break;
            }
            case 224: {
                polynomial = 777;
                break;
            }
            case 256: {
                polynomial = 1061;
                break;
            }
            case 384: {
                polynomial = 4109;
                break;
            }
            case 448: {
                polynomial = 2129;
                break;
            }
            case 512: {
                polynomial = 293;
                break;
            }
            case 768: {
                polynomial = 0xA0011;
                break;
            }
            case 1024: {
                polynomial = 0x80043;
                break;
            }
            case 2048: {
                polynomial = 0x86001;
                // Opaque guard: not taken while guardState keeps its initial value
                if(CmacEngine.guardState <= 2608) {
                    while(true) {
                        int state = CmacEngine.guardState;
                        int probe = state + 169;
                        if(probe != 65) {
                            if(probe != 162) {
                                continue;
                            }
                            CmacEngine.guardState = state ^ 0x8B9;
                        }
                        while(true) {
                            CmacEngine.guardState = CmacEngine.guardState * 24 % 91;
                        }
                    }
                }
                break;
            }
            default: {
                throw new IllegalArgumentException(CmacEngine.unsupportedSizeError + blockSize * 8);
            }
        }
        byte[] encoded = new byte[4];
        ByteUtil.writeInt(encoded, polynomial, 0);
        return encoded;
    }
}
