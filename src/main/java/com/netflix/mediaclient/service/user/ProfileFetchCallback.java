/*
 * A refresh callback that logs an account refresh outcome under the owner's logLabel. On success
 * it hands the returned JSON string to owner.handleResult; on failure it only logs the status.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;

import account.AccountRefreshCallback;

class ProfileFetchCallback implements AccountRefreshCallback {

   static {
      initStrings(false);
   }

   public static void initStrings(boolean locked) {
      if (locked) initStrings(false);
      successMessage = (((UserAgentStatusCallback.decode(""))));
      logTag = (((UserAgentStatusCallback.decode(""))));
      errorMessage = (((UserAgentStatusCallback.decode(""))));
   }

   final Strings owner;

   public ProfileFetchCallback(final Strings onwer)
   {
      this.owner = onwer;
   }

   @Override
   public void onRefreshFailed(final Status status)
   {
      // Failure stops here: owner.handleResult is not called, so the owner receives no result from
      // this path.
      Log.errorFormat(logTag, errorMessage, owner.logLabel, status);
   }

   @Override
   public void onRefreshed(final String json)
   {

      Log.debugFormat(logTag, successMessage, owner.logLabel, json);
      // The JSON goes to the owner only after it has been logged.
      owner.handleResult(json);
   }



   static String errorMessage;

   static String logTag;

   static String successMessage;
}
