/*
 * Holds the current user's GUID and a cached MSL payload for MSL requests. setUserGuid stores a
 * changed GUID in preferences, clears the cached payload when the GUID changes, and removes the
 * stored key when the GUID becomes null. getPayload returns the cache directly once the account
 * agent is ready. Before then, it returns null for a GUID the session agent has no entry for. The
 * GUID setter and cache clearing are synchronized on the instance; getPayload and getUserId read
 * the fields without locking.
 */
package com.netflix.mediaclient.service.user;

import android.content.Context;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.StringUtils;

import agent.AgentProvider;
import agent.BaseAgent;
import app.context.AccountComponent;
import app.context.MslSessionAgent;
import payload.MslPayload;

public final class UserCredentialRegistry implements MSLUserCredentialRegistry {

   static {
      initStrings(false);
   }

   public static void initStrings(boolean locked) {
      if (locked) initStrings(false);
      noGuidMessage = (((UserAgentStatusCallback.decode(""))));
      loggedInMessage = (((UserAgentStatusCallback.decode(""))));
      logTag = (((UserAgentStatusCallback.decode(""))));
      userGuidKey = (((UserAgentStatusCallback.decode(""))));
      hashSeparator = (((UserAgentStatusCallback.decode(""))));
      toStringSuffix = (((UserAgentStatusCallback.decode(""))));
      toStringPrefix = (((UserAgentStatusCallback.decode(""))));
      nullGuidSentinel = (((UserAgentStatusCallback.decode(""))));
   }

   /**
    * In memory this field can differ from the persisted value, because nullGuidSentinel is
    * accepted here but never written to preferences.
    */
   public String userGuid;

   /**
    * Only set to null in this class; setUserGuid drops it whenever the GUID changes.
    */
   public MslPayload cachedUser;

   public final Context context;

   public final AgentProvider serviceProvider;

   public UserCredentialRegistry(final Context context, final AgentProvider serviceProvider)
   {
      this.context = context;
      this.serviceProvider = serviceProvider;
   }



   public final synchronized void setUserGuid(final String value)
   {
      // True when the old GUID was null or differs from the new one. Going from null to null is
      // true as well, so the cache is cleared and the stored key removed again.
      final boolean saveGuid = (userGuid == null || !userGuid.equals(value));
      userGuid = value;

      // If the user has changed then clear the cached user object.
      if(saveGuid)
      {
         clearCachedUser();

         if (value==null) {
           // guid is null.
           Log.info(logTag, "");
           PreferenceReader.remove(context, userGuidKey);
         } else if (!nullGuidSentinel.equals(value)) {
           PreferenceReader.putString(context, userGuidKey, value);
         }
      }
   }
   public final synchronized void clearCachedUser() {
      this.cachedUser = null;
   }

   @Override
   public final MslPayload getPayload()
   {

      // Before the account agent is ready, a GUID unknown to the session agent yields null.
    final AgentProvider registry = serviceProvider;
    // The result is cast both to BaseAgent and to MslSessionAgent below, so the found agent must
    // implement both.
    final AccountComponent acc = (AccountComponent)registry.findAgent(AccountComponent.class);
    // Once the agent is ready, the GUID is not checked and the cache is returned as is.
    if(((BaseAgent)acc).isReady()) {
      return cachedUser;
    }
      // With no GUID, the message is logged and control falls through to return the cache.
      if(StringUtils.isEmpty(userGuid))
      {
         Log.info(logTag, noGuidMessage);
      }
      else if(!((MslSessionAgent)acc).hasEntry(userGuid))
      {
         return null;
      }
      else
      {
         Log.debug(logTag, loggedInMessage);
      }
      return cachedUser;
   }
   @Override
   public final String getUserId()
   {
      return userGuid;
   }
   @Override
   public final String toString()
   {
      final StringBuilder sb = new StringBuilder(toStringPrefix);
      sb.append(userGuid);
      sb.append(hashSeparator);
      // Uses Object's hashCode, so instances with the same GUID still print differently.
      sb.append(super.hashCode());
      sb.append(toStringSuffix);
      return sb.toString();
   }

   static String noGuidMessage;

   static String logTag;

   static String userGuidKey;

   static String loggedInMessage;

   static String toStringSuffix;

   static String toStringPrefix;

   static String hashSeparator;

   static String nullGuidSentinel;

}
