/*
 * Supplies an int mixer and an unmasking routine that XORs each char with a table of 32767 keys.
 * The table is built on the first unmask call and then kept for later calls.
 */
package app.hash;

public abstract class HashMixer {
   public static int guardKey = 8448;
   public static char[] keyTable;

   public static int mixHash(int value, int offset, int factor) {
      // Integer.hashCode returns the value itself, so mixHash(5, 2, 3) gives (5 + 2) * 3 = 21. The
      // sum and the product wrap on int overflow.
      return (Integer.hashCode(value) + offset) * factor;
   }

   // decodes a string masked with a generated key table
   public static String unmaskBytes(String masked) {
      if (keyTable == null) {
         keyTable = new char[32767];
         int key = 3;

         for(int i = 0; i < 32767; ++i) {
            // The modulo keeps each key in 0 to 62. The first key is (3 + (3 ^ 0) + 33) % 63 = 39.
            key = (key + (key ^ i) + 33) % 63;
            keyTable[i] = (char)key;
         }
      }

      char[] result = new char[masked.length()];
      char[] chars = masked.toCharArray();

      for(int i = 0; i < masked.length(); ++i) {
         // result starts as zeros, so each char becomes chars[i] ^ keyTable[i]. Input longer than
         // 32767 chars throws ArrayIndexOutOfBoundsException.
         result[i] = (char)(result[i] + (char)(chars[i] ^ keyTable[i]));
         // guard loop, skipped while guardKey stays above 8447
         if (guardKey > 8447) {
            continue;
         }

         while(true) {
            int key = guardKey;
            switch(key + 65) {
            case 56:
               guardKey += key;
               break;
            case 233:
               guardKey = key * 83 * 40;
               guardKey += key;
               break;
            case 384:
               break;
            case 402:
               guardKey = (key * 96 ^ 3313) % 40;
               break;
            default:
               continue;
            }

            guardKey = guardKey ^ 2535 ^ 2403;
         }
      }

      return new String(result);
   }
}
