/*
 * Appends an int and a char to a builder, and unmasks strings by XOR with a key table that is
 * built on the first call.
 */
package app.hash;

public abstract class StringUtil2 {
   public static char[] keyTable;

   public static String appendIntChar(StringBuilder builder, int value, char suffix) {
      // Returns the builder's whole content; an empty builder given 7 and ':' yields "7:".
      return builder.append(value).append(suffix).toString();
   }

   // decodes a string masked with a generated key table
   public static String unmaskChars(String masked) {
      if (keyTable == null) {
         keyTable = new char[32767];
         int key = 3;

         for(int i = 0; i < 32767; ++i) {
            // The first key is (3 + 3 + 34) % 63 = 40.
            key = (key + (key ^ i) + 34) % 63;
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
