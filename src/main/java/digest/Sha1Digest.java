/*
 * Computes a SHA-1 digest on top of the word buffering of BlockDigest. Each word arrives in
 * processBlock and is packed big-endian into words; every sixteenth word triggers compress, which
 * folds the block into h0 to h4 and clears the block slots. digest pads the message, adds its bit
 * length, writes 20 bytes and resets, so the instance can be reused.
 */
package digest;

import util.ByteUtil;

public final class Sha1Digest extends BlockDigest {
   public static int guardKey2 = 6373;
   public int h0;
   public int h1;
   public int h2;
   public int h3;
   public int h4;
   /**
    * Slots 0 to 15 hold the buffered block; slots 16 to 79 are derived in compress.
    */
   public final int[] words;
   public int wordPos;
   public static char[] keyTable;

   public Sha1Digest() {
      this.words = new int[80];
      this.reset();
   }

   public final void copyState(Sha1Digest other) {
      this.h0 = other.h0;
      this.h1 = other.h1;
      this.h2 = other.h2;
      this.h3 = other.h3;
      this.h4 = other.h4;
      System.arraycopy(other.words, 0, this.words, 0, other.words.length);
      this.wordPos = other.wordPos;
   }

   public final void digest(byte[] out, int outOff) {
      // The bit length is taken before padding, because the pad bytes pass through update and
      // raise byteCount.
      long bitLength = this.byteCount << 3;
      int padByte = -128;

      // Adds one 0x80 byte, then zeros until the word buffer is empty. With 3 message bytes, 0x80
      // alone completes the word; with 4, it takes 0x80 and three zeros.
      do {
         this.update((byte)padByte);
         padByte = 0;
      } while(this.blockPos != 0);

      // Words 14 and 15 must be free for the length. With 56 message bytes the pad word fills slot
      // 14 and wordPos becomes 15, so a padding-only block is compressed first; 55 bytes leave
      // wordPos at 14 and fit.
      if (this.wordPos > 14) {
         this.compress();
      }

      this.words[14] = (int)(bitLength >>> 32);
      this.words[15] = (int)bitLength;
      this.compress();
      // out needs room from outOff to outOff + 19.
      ByteUtil.intToBigEndian(out, this.h0, outOff);
      ByteUtil.intToBigEndian(out, this.h1, outOff + 4);
      ByteUtil.intToBigEndian(out, this.h2, outOff + 8);
      ByteUtil.intToBigEndian(out, this.h3, outOff + 12);
      ByteUtil.intToBigEndian(out, this.h4, outOff + 16);
      this.reset();
   }

   public Sha1Digest(Sha1Digest other) {
      super(other);
      // words must exist before copyState copies into it. The super call has already copied the
      // byte buffer and the count.
      this.words = new int[80];
      this.copyState(other);
   }

   // SHA-1 compression of the 16 buffered words
   public final void compress() {
      for(int i = 16; i < 80; ++i) {
         int t = this.words[i - 3] ^ this.words[i - 8] ^ this.words[i - 14] ^ this.words[i - 16];
         // Each expanded word is the XOR of four earlier words, rotated left by one bit.
         this.words[i] = t << 1 | t >>> 31;
      }

      int a = this.h0;
      int b = this.h1;
      int c = this.h2;
      int d = this.h3;
      int e = this.h4;
      int idx = 0;

      // Each loop runs four times over five steps, giving 20 steps per stage and 80 in all. The
      // roles of a to e rotate between lines instead of moving values. This stage uses the choose
      // function with 0x5A827999.
      for(int round = 0; round < 4; ++round) {
         e += (a << 5 | a >>> 27) + (b & c | ~b & d) + this.words[idx++] + 1518500249;
         b = b << 30 | b >>> 2;
         d += (e << 5 | e >>> 27) + (a & b | ~a & c) + this.words[idx++] + 1518500249;
         a = a << 30 | a >>> 2;
         c += (d << 5 | d >>> 27) + (e & a | ~e & b) + this.words[idx++] + 1518500249;
         e = e << 30 | e >>> 2;
         b += (c << 5 | c >>> 27) + (d & e | ~d & a) + this.words[idx++] + 1518500249;
         d = d << 30 | d >>> 2;
         a += (b << 5 | b >>> 27) + (c & d | ~c & e) + this.words[idx++] + 1518500249;
         c = c << 30 | c >>> 2;
      }

      for(int round = 0; round < 4; ++round) {
         e += (a << 5 | a >>> 27) + (b ^ c ^ d) + this.words[idx++] + 1859775393;
         b = b << 30 | b >>> 2;
         d += (e << 5 | e >>> 27) + (a ^ b ^ c) + this.words[idx++] + 1859775393;
         a = a << 30 | a >>> 2;
         c += (d << 5 | d >>> 27) + (e ^ a ^ b) + this.words[idx++] + 1859775393;
         e = e << 30 | e >>> 2;
         b += (c << 5 | c >>> 27) + (d ^ e ^ a) + this.words[idx++] + 1859775393;
         d = d << 30 | d >>> 2;
         a += (b << 5 | b >>> 27) + (c ^ d ^ e) + this.words[idx++] + 1859775393;
         c = c << 30 | c >>> 2;
      }

      // Majority stage. Subtracting 1894007588 equals adding 0x8F1BBCDC in wrapping 32-bit
      // arithmetic.
      for(int round = 0; round < 4; ++round) {
         e += (b & c | b & d | c & d) + (a << 5 | a >>> 27) + this.words[idx++] - 1894007588;
         b = b << 30 | b >>> 2;
         d += (a & b | a & c | b & c) + (e << 5 | e >>> 27) + this.words[idx++] - 1894007588;
         a = a << 30 | a >>> 2;
         c += (e & a | e & b | a & b) + (d << 5 | d >>> 27) + this.words[idx++] - 1894007588;
         e = e << 30 | e >>> 2;
         b += (d & e | d & a | e & a) + (c << 5 | c >>> 27) + this.words[idx++] - 1894007588;
         d = d << 30 | d >>> 2;
         a += (c & d | c & e | d & e) + (b << 5 | b >>> 27) + this.words[idx++] - 1894007588;
         c = c << 30 | c >>> 2;
      }

      // Last stage: parity again. The subtraction stands for adding 0xCA62C1D6.
      for(int round = 0; round <= 3; ++round) {
         e += (a << 5 | a >>> 27) + (b ^ c ^ d) + this.words[idx++] - 899497514;
         b = b << 30 | b >>> 2;
         d += (e << 5 | e >>> 27) + (a ^ b ^ c) + this.words[idx++] - 899497514;
         a = a << 30 | a >>> 2;
         c += (d << 5 | d >>> 27) + (e ^ a ^ b) + this.words[idx++] - 899497514;
         e = e << 30 | e >>> 2;
         b += (c << 5 | c >>> 27) + (d ^ e ^ a) + this.words[idx++] - 899497514;
         d = d << 30 | d >>> 2;
         a += (b << 5 | b >>> 27) + (c ^ d ^ e) + this.words[idx++] - 899497514;
         c = c << 30 | c >>> 2;
      }

      this.h0 += a;
      this.h1 += b;
      this.h2 += c;
      this.h3 += d;
      this.h4 += e;
      this.wordPos = 0;

      // digest relies on unused slots being zero for the padding block and for the final length
      // block.
      for(int i = 0; i < 16; ++i) {
         this.words[i] = 0;
      }

   }

   public final void reset() {
      this.byteCount = 0L;
      this.blockPos = 0;

      for(int i = 0; i < this.block.length; ++i) {
         this.block[i] = 0;
         // guard loop, skipped while guardKey2 is 6373
         if ((guardKey2 ^ 6373) != 0) {
            while(true) {
               int key = guardKey2;
               int next;
               switch(key + 26) {
               case 56:
                  next = (key + key ^ 3263) >> 31;
                  break;
               case 92:
                  next = (key ^ 4132) * 105;
                  break;
               default:
                  continue;
               }

               guardKey2 = next;
               break;
            }
         }
      }

      this.h0 = 1732584193;
      this.h1 = -271733879;
      this.h2 = -1732584194;
      this.h3 = 271733878;
      this.h4 = -1009589776;
      this.wordPos = 0;
      int index = 0;

      for(int count = this.words.length; index != count; ++index) {
         this.words[index] = 0;
      }

   }

   @Override
   public final void processBlock(byte[] in, int inOff) {
      // Masking with 255 stops negative bytes from sign-extending into the higher bits.
      int word = (in[inOff] & 255) << 24;
      int part = (in[inOff + 1] & 255) << 16;
      word |= part;
      part = (in[inOff + 2] & 255) << 8;
      word |= part;
      part = in[inOff + 3] & 255;
      word |= part;
      this.words[this.wordPos] = word;
      ++this.wordPos;
      if (this.wordPos == 16) {
         this.compress();
      }

   }

   // decodes a string masked with a generated key table
   public static String unmaskString(String masked) {
      if (keyTable == null) {
         keyTable = new char[32767];
         int key = 3;

         for(int i = 0; i < 32767; ++i) {
            // The first key is (3 + 3 + 92) % 63 = 35. Input longer than 32767 chars throws
            // ArrayIndexOutOfBoundsException.
            key = (key + (key ^ i) + 92) % 63;
            keyTable[i] = (char)key;
         }
      }

      char[] result = new char[masked.length()];
      char[] chars = masked.toCharArray();

      for(int i = 0; i < masked.length(); ++i) {
         result[i] = (char)(result[i] + (char)(chars[i] ^ keyTable[i]));
      }

      return new String(result);
   }
}
