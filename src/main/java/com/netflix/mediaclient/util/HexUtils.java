/*
 * Turns bytes into lower-case hex, two characters per byte, so a null array throws and an empty
 * one gives "".
 */
package com.netflix.mediaclient.util;

public abstract class HexUtils {
   static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

   public static String toHex(byte[] data) {
      char[] chars = new char[data.length * 2];
      for(int i = 0; i < data.length; i++) {
         // Masking turns a negative byte into 0..255 first. For example, -1 becomes 255 and then
         // "ff". Without the mask, the shift would give an index far outside the table.
         int value = data[i] & 0xff;
         chars[i * 2] = HEX_DIGITS[value >>> 4];
         chars[i * 2 + 1] = HEX_DIGITS[value & 0x0f];
      }

      return new String(chars);
   }

   public static String toHexString(byte[] data) {
      return toHex(data);
   }
}
