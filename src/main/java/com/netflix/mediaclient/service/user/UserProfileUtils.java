/*
 * Static helpers for user profile data. They read the saved user GUID from preferences and check
 * whether a required handle is missing. They post a login result to a callback on a given Handler.
 * They also store profiles as a JSON array of strings and parse that format back. saveProfiles
 * writes each profile's toString text, and parseProfiles turns each element back into a JSONObject
 * to build a UserProfile, so the two depend on UserProfile's string form being valid JSON. Both
 * log the JSON they handle.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration;
import com.netflix.mediaclient.servicemgr.interface_.user.User;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;


public abstract class UserProfileUtils {

   static {
      initStrings(false);
   }

   public static void initStrings(boolean locked) {
      if (locked) initStrings(false);
      profilesLogPrefix = (((UserAgentStatusCallback.decode(""))));
      userGuidKey = (((UserAgentStatusCallback.decode(""))));
      profileLogPrefix = (((UserAgentStatusCallback.decode(""))));
      parseLogPrefix = (((UserAgentStatusCallback.decode(""))));
      parseErrorPrefix = (((UserAgentStatusCallback.decode(""))));
      profilesKey = (((UserAgentStatusCallback.decode(""))));
      logTag = (((UserAgentStatusCallback.decode(""))));
   }

   static String profilesLogPrefix;

   public static String getSavedGuid(final Context context)
   {
     // Returns null when no GUID is stored under the key.
     return PreferenceReader.getString(context, userGuidKey, null);
   }
   /**
    * Determines if the active user's handle is missing
    *
    * @param activeUserProfile
    *           Active user profile
    * @return {@code true} if the handle is expected and not present, {@code false} otherwise
    */
   public static boolean isHandleMissing(final UserProfile activeUserProfile)
   {
      if (activeUserProfile == null)
      {
         // A missing profile counts as not missing a handle.
         return false;
      }

      final HandleConfiguration handleConfig = activeUserProfile.getHandleConfiguration();
      // Missing means empty handle text, a configuration present, and that configuration requiring
      // a handle; with no configuration the result is false.
      return TextUtils.isEmpty(activeUserProfile.getFullHandle()) && handleConfig != null
            && handleConfig.isHandleRequired();
   }

   public static void notifyLoginComplete(
      final Handler handler,
      final Status status,
      final User user,
      final UserAgentCallback callback) {
     // Without a callback nothing is posted, so status and user are not read.
     if (callback == null) {
       return;
     }

     // The callback runs on the handler's thread, not on the caller's, and only after this method
     // returns.
     handler.post(() -> {
       // A failed status, or a success with no user, passes null GUID and profile name.
       if (status.isSucceeded() && user != null) {
         callback.onLoginComplete(status, user.getUserGuid(), user.getProfileName());
       } else {
         callback.onLoginComplete(status, null, null);
       }
     });
   }

   /**
     * Stores the user profiles as a JSON array of strings in the preferences.
     *
     * @param context Context to use.
     * @param profiles Profile data.
     */
   public static void saveProfiles(final Context context, final List<UserProfile> profiles)
   {
     final JSONArray jsonArray = new JSONArray();
     // A null list is stored as an empty array "[]", which parseProfiles returns as an empty list
     // rather than null.
     if (profiles != null)
     {
       for (final UserProfile profile : profiles)
       {
         // Each element is the profile's string form, so a profile whose toString is not a JSON
         // object cannot be parsed back.
         jsonArray.put(profile.toString());
       }
     }
     Log.debug(logTag, profilesLogPrefix + jsonArray);
     PreferenceReader.putString(context, profilesKey, jsonArray.toString());

   }

   /**
     * Parses a JSON encoded string into a list of profile data.
     *
     * @param jsonProfiles JSON encoded string.
     * @return List of profiles or {@code null} if the string is missing or empty.
     */
   public static ArrayList<UserProfile> parseProfiles(final String jsonProfiles)
   {
     Log.debug(logTag, parseLogPrefix + jsonProfiles);
     // Null and empty input return null, which lets callers tell no saved data from an empty
     // array.
     if(StringUtils.isEmpty(jsonProfiles))
     {
       return null;
     }

     final ArrayList<UserProfile> profiles = new ArrayList<>();
     try
     {
       // Top-level JSON that is not an array throws ClassCastException, which the catch below does
       // not handle.
       final JSONArray jsonArray = (JSONArray)new JSONTokener(jsonProfiles).nextValue();
       for(int i = 0; i < jsonArray.length(); i++)
       {
         // Both string elements, as written by saveProfiles, and embedded objects become JSON text
         // before parsing.
         final String profileStr = jsonArray.opt(i).toString();
         final UserProfile profile = new UserProfile(new JSONObject(profileStr));
         if(Log.debugEnabled)
         {
           Log.debug(logTag, profileLogPrefix + profile);
         }
         profiles.add(profile);
       }
     }
     catch (final JSONException e)
     {
       // A parse failure keeps the profiles read so far. With three elements and a malformed
       // second one, the result holds only the first profile.
       Log.warn(logTag, parseErrorPrefix + e);
     }
     return profiles;
   }


   static String parseErrorPrefix;

   static String profilesKey;

   static String profileLogPrefix;

   static String logTag;

   static String userGuidKey;

   static String parseLogPrefix;

}
