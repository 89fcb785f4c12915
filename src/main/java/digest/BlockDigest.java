/*
 * Buffers input bytes into 4-byte words and passes each complete word to the subclass through
 * processBlock, while counting every byte. Single bytes always go through the block buffer. Array
 * input first tops up a partly filled buffer, then hands whole words straight from the caller's
 * array, and buffers the remaining tail.
 */
package digest;

import crypto.Digest;
import util.CloneableDigest;

public abstract class BlockDigest implements Digest, CloneableDigest {
   public static int guardKey = 5434;
   public final byte[] block = new byte[4];
   public int blockPos;
   /**
    * Total bytes accepted so far. A subclass reads it to get the message length.
    */
   public long byteCount;

   public BlockDigest() {
      this.blockPos = 0;
   }

   public final void copyFrom(BlockDigest other) {
      System.arraycopy(other.block, 0, this.block, 0, other.block.length);
      this.blockPos = other.blockPos;
      this.byteCount = other.byteCount;
   }

   public BlockDigest(BlockDigest other) {
      this.copyFrom(other);
   }

   public final void update(byte in) {
      this.block[this.blockPos++] = in;
      if (this.blockPos == this.block.length) {
         this.processBlock(this.block, 0);
         this.blockPos = 0;
      }

      ++this.byteCount;
   }

   public final void update(byte[] in, int inOff, int len) {
      // A negative len is treated as zero, so nothing is written and the count is unchanged.
      len = Math.max(0, len);
      int pos = 0;
      // fill up a partly used word first
      if (this.blockPos != 0) {
         while(pos < len) {
            this.block[this.blockPos++] = in[pos++ + inOff];
            if (this.blockPos == 4) {
               this.processBlock(this.block, 0);
               this.blockPos = 0;
               break;
            }
         }
      }

      // whole words go straight to processBlock
      for(int limit = (len - pos & -4) + pos; pos < limit; pos += 4) {
         this.processBlock(in, inOff + pos);
         // guard loop, skipped while guardKey is 5434
         if ((guardKey ^ 5434) != 0) {
            while(true) {
               int key = guardKey;
               switch(key + 52) {
               case 35:
                  guardKey = key % 84 + key ^ 5410;
                  break;
               case 67:
                  while(true) {
                     guardKey = guardKey ^ 2063 ^ 2956;
                  }
               default:
               }
            }
         }
      }

      while(pos < len) {
         this.block[this.blockPos++] = in[pos + inOff];
         ++pos;
      }

      this.byteCount += (long)len;
   }

   public abstract void processBlock(byte[] in, int inOff);
}
