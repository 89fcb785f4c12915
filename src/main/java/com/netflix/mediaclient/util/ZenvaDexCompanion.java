/*
 * Main-thread helpers. Both handler fields are one Handler, bound to the main looper when the
 * class loads.
 */
package com.netflix.mediaclient.util;

import android.os.Handler;
import android.os.Looper;

public abstract class ZenvaDexCompanion {
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public static final Handler handler = mainHandler;

   // Whether the caller runs on the main thread.
   public static boolean checkState() {
      // A thread with no looper gets null here, so the result is false.
      return Looper.myLooper() == Looper.getMainLooper();
   }

   /**
    * Same result as checkState.
    */
   public static boolean verifyState() {
      return checkState();
   }
}
