/*
 * A result callback for the SSO social-login fetch started by SsoStoreCallback, reporting to the
 * shared owner. On success the returned GUID goes to owner.handleResult. On failure the status
 * code's enum position chooses one of three outcomes: a null result followed by a fallback account
 * refresh, a warning only, or an error log. It also provides the decode routine and key table used
 * to fill the static strings of the other classes in this package.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.android.app.Status;

import account2.AccountRefresher;
import account2.ResultCallback;
import agent.BaseAgent;

class UserAgentStatusCallback implements ResultCallback
{

   static {
      initStrings(false);
   }

   public static void initStrings(boolean locked) {
      if (locked) initStrings(false);
      logTag = (((decode(""))));
      infoMessage = (((decode(""))));
      defaultErrorMessage = (((decode(""))));
      fatalMessage = (((decode(""))));
      fallbackMessage = (((decode(""))));
   }

   // Reverses the XOR obfuscation of string constants, building the key table on first use.
   public static String decode(final String encodedText) {
      if (decodeTable == null) {
         int offset = 3;
         decodeTable = new char[0x7FFF];

         for (int i = 0; i < decodeTable.length; i++) {
            // This class's table uses the constant 9, and every string in this package that
            // decodes through UserAgentStatusCallback depends on it.
            offset = (offset + (offset ^ i) + 9) % 63;
            decodeTable[i] = (char) offset;
         }
      }

      char[] encodedArray = encodedText.toCharArray();
      char[] decodedArray  = new char[encodedText.length()];

      for (int i = 0; i < encodedText.length(); i++) {
         decodedArray[i] += ((char) (encodedArray[i] ^ decodeTable[i]));
      }

      return new String(decodedArray);
   }

   /**
    * Shared by every caller of decode and filled on the first call, whichever class makes it.
    */
   public static char[] decodeTable;

   final Strings owner;

   public UserAgentStatusCallback(final Strings owner)
   {
      this.owner = owner;
   }

   @Override
   public void onSuccess(final String guid)
   {
      Log.debugFormat(logTag, infoMessage, owner.logLabel, guid);
      // The GUID is passed through unchanged, even if null.
      owner.handleResult(guid);
   }
   @Override
   public void onFailure(final Status status)
   {
      // Branches on the ordinal of the status code.
      switch (status.getStatusCode().ordinal()) {
      // The owner first gets a null result, then a profile refresh starts whose outcome arrives
      // later through ProfileFetchCallback.
      case 78:
         Log.errorFormat(logTag, fallbackMessage, owner.logLabel);
         owner.handleResult(null);
         new AccountRefresher(((BaseAgent)owner.agent).getGraphQLRepository(),
               new ProfileFetchCallback(owner)).refresh();
         break;
      // Only a warning is logged, so the owner gets no result for this code.
      case 79:
         Log.warnFormat(logTag, fatalMessage, owner.logLabel);
         break;
      // Every other code is logged with the full status and also leaves the owner without a
      // result.
      default:
         Log.errorFormat(logTag, defaultErrorMessage, owner.logLabel, status);
         break;
      }
   }

   static String defaultErrorMessage;

   static String logTag;

   static String fallbackMessage;

   static String fatalMessage;

   static String infoMessage;
}
