/*
 * Exposes one int, defaultValue, set to 0. Because it is assigned in the static block rather than
 * initialized with a constant, reading it triggers class initialization and runs the StringDecoder
 * calls.
 */
package com.netflix.mediaclient.util;

import java.util.Arrays;

public abstract class KeyList {
   public static final int defaultValue;

   static {
      defaultValue = 0;
      Arrays.asList(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")});
  }
}
