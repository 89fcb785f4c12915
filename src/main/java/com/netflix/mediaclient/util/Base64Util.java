/*
 * Wraps Android's Base64. encode uses NO_WRAP, so its output has no line breaks. decode uses
 * DEFAULT, which also reads line-wrapped input.
 */
package com.netflix.mediaclient.util;

import android.util.Base64;

public abstract class Base64Util {

   public static String encode(byte[] data) {
      return Base64.encodeToString(data, Base64.NO_WRAP);
   }

   public static byte[] decode(String encoded) {
      return Base64.decode(encoded, Base64.DEFAULT);
   }
}
