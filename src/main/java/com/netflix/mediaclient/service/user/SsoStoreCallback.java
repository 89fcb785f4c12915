/*
 * Handles the result of an SSO store read. isResponseValid accepts only a blob with a non-empty
 * ssoToken. onNgpStoreReadDone logs the elapsed read time, then picks one of two paths. With a
 * token, it starts a SocialLoginHandler fetch whose result reaches the owner through
 * UserAgentStatusCallback. Without one, it falls back to an AccountRefresher whose result goes
 * through ProfileFetchCallback. Both paths reach the GraphQL repository by casting owner.agent to
 * BaseAgent.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import account2.AccountRefresher;
import account2.SocialLoginHandler;
import agent.BaseAgent;

class SsoStoreCallback implements NgpStoreApi.NgpStoreReadCallback {

   static {
      initStrings(false);
   }

   public static void initStrings(boolean locked) {
      if (locked) initStrings(false);
      noSsoMessage = (((UserAgentStatusCallback.decode(""))));
      successMessage = (((UserAgentStatusCallback.decode(""))));
      logTag = (((UserAgentStatusCallback.decode(""))));
      readTimeMessage = (((UserAgentStatusCallback.decode(""))));
   }

   public static int guardValue = 7947;

   final Strings owner;

   /**
    * Wall-clock milliseconds taken when the read began. handleBlob subtracts it from the current
    * time, so a read started at 1000 and finished at 1250 logs 250.
    */
   final long startTime;

   public void handleBlob(final NgpStoreApi.NgpSsoStoreBlob blob)
   {
      final long elapsedTime = System.currentTimeMillis() - startTime;
      Log.debugFormat(logTag, readTimeMessage, owner.logLabel, elapsedTime, blob);
      // Only a null token triggers the fallback here. An empty but non-null token still takes the
      // social-login path, unlike isBlobValid, which rejects empty tokens.
      if (blob != null && blob.ssoToken != null)
      {
         final Object[] objects = new Object[] {owner.logLabel, blob.ssoToken};
         Log.debugFormat(logTag, successMessage, objects);
         // The SSO token is handed to the social-login fetch, and the owner learns its result only
         // through the UserAgentStatusCallback.
         new SocialLoginHandler(((BaseAgent)owner.agent).getGraphQLRepository(), blob.ssoToken,
               new UserAgentStatusCallback(owner)).launchFetch();
      }
      else
      {
         final Object[] objects = new Object[] {owner.logLabel};
         Log.debugFormat(logTag, noSsoMessage, objects);
         // Without a token the owner's profile is refreshed instead, with the result arriving
         // through ProfileFetchCallback.
         new AccountRefresher(((BaseAgent)owner.agent).getGraphQLRepository(),
               new ProfileFetchCallback(owner)).refresh();
      }
   }
   public boolean isBlobValid(final NgpStoreApi.NgpSsoStoreBlob blob)
   {
      boolean valid = true;
      // A null blob, a null token or an empty token returns false; any other blob returns true.
      if (blob != null && !StringUtils.isEmpty(blob.ssoToken))
      {
         // Opaque guard: skipped while guardValue keeps its initial value 0x1f0b.
         if ((guardValue ^ 0x1f0b) != 0)
         {
            while (true)
            {
               final int value = guardValue;
               if (value + 26 != 37)
               {
                  continue;
               }
               guardValue = value >> 115;
            }
         }
      }
      else
      {
         valid = false;
      }
      return valid;
   }

   public SsoStoreCallback(final Strings owner, final long startTime)
   {
      this.owner = owner;
      this.startTime = startTime;
   }

   static String readTimeMessage;

   static String logTag;

   static String successMessage;

   static String noSsoMessage;

   @Override
   public boolean isResponseValid(final Object param) {
      // The parameter must be an NgpSsoStoreBlob or null; any other type throws
      // ClassCastException.
      return isBlobValid((NgpStoreApi.NgpSsoStoreBlob)param);
   }
   @Override
   public void onNgpStoreReadDone(final Object param) {
      // The same cast rule as isResponseValid applies. A null param reaches handleBlob and takes
      // the fallback refresh path.
      handleBlob((NgpStoreApi.NgpSsoStoreBlob)param);
   }

}
