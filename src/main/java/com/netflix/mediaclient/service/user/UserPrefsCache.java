package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** This is a simple user preferences caching mechanism. */
public final class UserPrefsCache
{

   static {
      initStrings(false);
   }

   public static void initStrings(boolean locked) {
      if (locked) initStrings(false);
      emptyPrefsMessage = (((UserAgentStatusCallback.decode(""))));
      prefsKey = (((UserAgentStatusCallback.decode(""))));
      logTag = (((UserAgentStatusCallback.decode(""))));
      parseErrorMessage = (((UserAgentStatusCallback.decode(""))));
   }

   public final Context context;

   /**
     * Constructs the cache and loads the stored preferences.
     *
     * @param context Context.
     */
   public UserPrefsCache(final Context context)
   {
     this.context = context;
     loadPrefs();
   }



   public final void loadPrefs()
   {
     // Load the stored preferences.
     final String prefsJson = PreferenceReader.getString(this.context, prefsKey, null);
     if(StringUtils.isEmpty(prefsJson))
     {
       return;
     }

     // Copy every key-value pair into the cache.
     try
     {
       final JSONObject jsonPrefs = new JSONObject(prefsJson);
       final JSONArray jsonNames = jsonPrefs.names();
       if(jsonNames == null || jsonNames.length() < 1)
       {
         Log.debug(logTag, emptyPrefsMessage);
         return;
       }

       for(int i = 0; i < jsonNames.length(); i++)
       {
         final String key = jsonNames.getString(i);
         cache.put(key, jsonPrefs.getString(key));
       }
     }
     catch (final Throwable e)
     {
       Log.error(logTag, parseErrorMessage, e);
     }
   }

   /**
     * Cache for the map of simple key-value pairs representing the user preferences.
     */
   public final HashMap<String, String> cache = new HashMap<>();

   static String parseErrorMessage;

   static String emptyPrefsMessage;

   static String prefsKey;

   static String logTag;

}
