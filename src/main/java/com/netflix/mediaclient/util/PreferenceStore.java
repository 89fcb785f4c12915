/*
 * Wraps one SharedPreferences file and a single shared Editor. The constructor opens both,
 * removePref queues removals on that editor, and nothing is persisted until applyChanges calls
 * apply, which writes asynchronously. If opening fails, the error is logged and prefs and editor
 * stay null. In that case applyChanges throws NullPointerException, while removePref catches it as
 * a Throwable and logs it.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.netflix.mediaclient.Log;

public final class PreferenceStore {
   static String emptyKeyMessage;
   static String removeErrorMessage;
   // also used as the log tag
   static String preferencesName;
   static String openErrorMessage;
   public SharedPreferences prefs;
   public SharedPreferences.Editor editor;
   public final Context appContext;

   static {
      initStrings(false);
   }

   /**
    * Keeps the passed Context object itself and opens the preferences right away, so the store is
    * usable as soon as construction returns.
    */
   public PreferenceStore(Context context) {
      this.appContext = context;
      this.openPreferences();
   }

   public final void openPreferences() {
      try {
         this.prefs = this.appContext.getSharedPreferences(preferencesName, 0);
         this.editor = this.prefs.edit();
      } catch (Throwable e) {
         Object[] args = new Object[]{e};
         Log.error(preferencesName, openErrorMessage, args);
      }

   }

   /**
    * apply commits every change queued on the shared editor since the previous apply and returns
    * before the disk write finishes.
    */
   public final void applyChanges() {
      this.editor.apply();
   }

   public final void removePref(String key) {
      // Keys that StringUtils.isEmpty rejects are logged as a warning and ignored. Other keys are
      // only queued for removal until applyChanges runs.
      if(StringUtils.isEmpty(key)) {
         Log.warn(preferencesName, emptyKeyMessage);
      } else {
         try {
            this.editor.remove(key);
         } catch (Throwable e) {
            Object[] args = new Object[]{e};
            Log.error(preferencesName, removeErrorMessage, args);
         }
      }

   }

   /**
    * Assigns the message strings and the preferences file name, which is also used as the log tag.
    * With repeat set to true, the assignments run twice.
    */
   public static void initStrings(boolean repeat) {
      if(repeat) {
         initStrings(false);
      }

      openErrorMessage = StringDecoder.decode("");
      removeErrorMessage = StringDecoder.decode("");
      emptyKeyMessage = StringDecoder.decode("");
      preferencesName = StringDecoder.decode("");
  }
}
