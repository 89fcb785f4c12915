package com.netflix.mediaclient.util;

public abstract class ServerTimeUtils {
   // Server time and the local wall-clock time taken at the last sync, in milliseconds.
   public static long serverTimeMs;
   public static long localTimeMs;
}
