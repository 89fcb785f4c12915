/*
 * Reads and writes one private preferences file, whose name is decoded in the static block
 * together with the key for excluded locales. Every accessor opens the file through
 * preferences(context), and the several names for the same read or write all lead to one shared
 * method. Writes use apply, so they change memory at once and reach disk later. flush, commit,
 * clear and reload all run PreferenceCommitTask on the calling thread.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public abstract class PreferenceReader {
   /**
    * Both strings are assigned in the static block before any method can read them.
    */
   static String preferencesName;
   static String excludedLocalesKey;

   static {
      // Runs once, when the class loads, so that preferences() never sees a null file name.
      initStrings(false);
   }

   static SharedPreferences preferences(Context context) {
      // Mode 0 is MODE_PRIVATE: only this app can read the file.
      return context.getSharedPreferences(preferencesName, 0);
   }

   public static String getString(Context context, String key, String defaultValue) {
      return preferences(context).getString(key, defaultValue);
   }

   public static String readString(Context context, String key, String defaultValue) {
      return getString(context, key, defaultValue);
   }

   public static String read(Context context, String key, String defaultValue) {
      return getString(context, key, defaultValue);
   }

   public static boolean getBoolean(Context context, String key) {
      // A missing key reads as false.
      return preferences(context).getBoolean(key, false);
   }

   public static int getInt(int defaultValue, Context context, String key) {
      return preferences(context).getInt(key, defaultValue);
   }

   public static int readInt(int defaultValue, Context context, String key) {
      return getInt(defaultValue, context, key);
   }

   public static long getLong(Context context, String key, long defaultValue) {
      return preferences(context).getLong(key, defaultValue);
   }

   public static Set<String> loadExcludedLocales(Context context) {
      // Null means that no set has been saved yet.
      return preferences(context).getStringSet(excludedLocalesKey, null);
   }

   public static void putString(Context context, String key, String value) {
      // apply returns at once. A read that follows on any thread already sees the new value.
      preferences(context).edit().putString(key, value).apply();
   }

   public static void writeString(Context context, String key, String value) {
      putString(context, key, value);
   }

   public static void save(Context context, String key, String value) {
      putString(context, key, value);
   }

   public static void put(Context context, String key, String value) {
      putString(context, key, value);
   }

   public static void put(Context context, String key, long value) {
      putLong(context, key, value);
   }

   public static void putBoolean(Context context, String key, boolean value) {
      preferences(context).edit().putBoolean(key, value).apply();
   }

   public static void putLong(Context context, String key, long value) {
      preferences(context).edit().putLong(key, value).apply();
   }

   public static void saveExcludedLocales(Context context, Set<String> locales) {
      preferences(context).edit().putStringSet(excludedLocalesKey, locales).apply();
   }

   public static void remove(Context context, String key) {
      preferences(context).edit().remove(key).apply();
   }

   // Writes the pending changes to disk.
   public static void flush(Context context) {
      // run is called directly, so the task blocks the caller until it finishes.
      new PreferenceCommitTask(context).run();
   }

   public static void commit(Context context) {
      flush(context);
   }

   public static void clear(Context context) {
      flush(context);
   }

   public static void reload(Context context) {
      flush(context);
   }

   public static void initStrings(boolean repeat) {
      // Repeat runs the assignments twice and gives the same result as one call.
      if(repeat) {
         initStrings(false);
      }

      preferencesName = StringDecoder.decode("");
      excludedLocalesKey = StringDecoder.decode("");
   }
}
