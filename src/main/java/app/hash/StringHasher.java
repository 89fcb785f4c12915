/*
 * Hashes a string with an offset and a factor, and unmasks strings by XOR with a lazily built
 * table of keys in 0 to 62.
 */
package app.hash;

public abstract class StringHasher {
   public static char[] keyTable;

   public static int hashString(String text, int offset, int factor) {
      // A text whose hashCode is 10, with offset 2 and factor 3, gives 36. Overflow wraps.
      return (text.hashCode() + offset) * factor;
   }

   // decodes a string masked with a generated key table
   public static String unmaskString(String masked) {
      if (keyTable == null) {
         keyTable = new char[32767];
         int key = 3;

         for(int i = 0; i < 32767; ++i) {
            key = (key + (key ^ i) + 108) % 63;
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
