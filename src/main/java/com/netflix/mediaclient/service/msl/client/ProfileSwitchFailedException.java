/*
 * An unchecked exception type that also holds a static text decoder. The decoder fills a shared
 * 32767-entry key table on first call, then XORs each input character with the table entry at the
 * same index.
 */
package com.netflix.mediaclient.service.msl.client;

public class ProfileSwitchFailedException extends RuntimeException {

   public static char[] decodeTable;

   // Reverses the XOR obfuscation of string constants, building the key table on first use.
   public static String decode(final String encodedText) {
      if (decodeTable == null) {
         int offset = 3;
         decodeTable = new char[0x7FFF];

         for (int i = 0; i < decodeTable.length; i++) {
            // Each entry is reduced modulo 63, so every table value lies in 0..62. No term can go
            // negative, because offset starts at 3 and both offset and i stay non-negative.
            offset = (offset + (offset ^ i) + 93) % 63;
            decodeTable[i] = (char) offset;
         }
      }

      char[] encodedArray = encodedText.toCharArray();
      char[] decodedArray  = new char[encodedText.length()];

      for (int i = 0; i < encodedText.length(); i++) {
         // Input longer than 32767 characters would index past the table and throw
         // ArrayIndexOutOfBoundsException. An empty input returns an empty string.
         decodedArray[i] += ((char) (encodedArray[i] ^ decodeTable[i]));
      }

      return new String(decodedArray);
   }

}
