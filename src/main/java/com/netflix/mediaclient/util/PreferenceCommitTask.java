/*
 * Opens the named SharedPreferences in mode 0 (MODE_PRIVATE) and commits an edit with no changes;
 * commit writes synchronously on whichever thread runs this task.
 */
package com.netflix.mediaclient.util;

import android.content.Context;

class PreferenceCommitTask implements Runnable {
   static String preferencesName;
   final Context context;

   static {
      initStrings(false);
   }

   public PreferenceCommitTask(Context context) {
      this.context = context;
   }

   public static void initStrings(boolean repeat) {
      if(repeat) {
         initStrings(false);
      }

      preferencesName = StringDecoder.decode("");
   }

   @Override
   public void run() {
      this.context.getSharedPreferences(preferencesName, 0).edit().commit();
   }
}
