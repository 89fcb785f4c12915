package com.netflix.mediaclient.util;

public abstract class UtcTime {

   // Milliseconds since the epoch (UTC).
   public static long now() {
      return System.currentTimeMillis();
   }
}
