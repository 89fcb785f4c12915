/*
 * Appends a list to a builder, and unmasks strings by XORing each char with a key table that is
 * built on the first call.
 */
package app.hash;

import java.util.List;

public abstract class ListFormatter {
   public static char[] keyTable;

   public static String appendList(StringBuilder builder, List list, char suffix) {
      // Changes the given builder and returns its whole content, not only the part appended here.
      return builder.append(list).append(suffix).toString();
   }

   // decodes a string masked with a generated key table
   public static String unmaskText(String masked) {
      if (keyTable == null) {
         keyTable = new char[32767];
         int key = 3;

         for(int i = 0; i < 32767; ++i) {
            // The first key is (3 + 3 + 54) % 63 = 60.
            key = (key + (key ^ i) + 54) % 63;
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
