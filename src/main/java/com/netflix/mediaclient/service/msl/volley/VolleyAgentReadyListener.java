/*
 * Listens for the user agent to become ready for an MSL Volley request. When it is ready, it logs
 * out the MSL session only if a user is logged in. The static block fills the log strings through
 * this class's own decoder before any instance is used. onReady hands off to handleAgentReady, and
 * onFailed only logs.
 */
package com.netflix.mediaclient.service.msl.volley;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentReadyListener;
import com.netflix.mediaclient.service.user.UserAgent;

class VolleyAgentReadyListener implements AgentReadyListener<UserAgent> {

   static {
      initStrings(false);
   }

   public static void initStrings(boolean locked) {
      // With true, the strings are filled once by the nested call and then assigned again with
      // identical results. Either argument leaves the same values.
      if (locked) initStrings(false);
      readyMessage = (((decode(""))));
      logoutMessage = (((decode(""))));
      logTag = (((decode(""))));
      notLoggedInMessage = (((decode(""))));
      failedMessage = (((decode(""))));
   }

   // Reverses the XOR obfuscation of string constants, building the key table on first use.
   public static String decode(final String encodedText) {
      if (decodeTable == null) {
         int offset = 3;
         decodeTable = new char[0x7FFF];

         for (int i = 0; i < decodeTable.length; i++) {
            // The added constant differs from the decoders in the other classes, so the key tables
            // differ and decoded results cannot be mixed between classes.
            offset = (offset + (offset ^ i) + 96) % 63;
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

   public static char[] decodeTable;

   static String readyMessage;

   static String logoutMessage;

   static String logTag;

   static String notLoggedInMessage;

   static String failedMessage;

   /**
    * Supplies the user agent whose login state decides whether to log out.
    */
   final MSLVolleyRequest request;

   public VolleyAgentReadyListener(final MSLVolleyRequest msl) {
      request = msl;
   }

   /**
    * @see com.netflix.mediaclient.service.AgentReadyListener#onReady(com.netflix.mediaclient.service.Agent)
    */
   @Override
   public void onReady(final UserAgent agent) {
      handleAgentReady(agent);
   }

   /**
    * @see com.netflix.mediaclient.service.AgentReadyListener#onFailed()
    */
   @Override
   public void onFailed() {
      Log.debug(logTag, failedMessage);
   }

   /**
    * The login check and the logout both go through request.userAgent, not through the userAgent
    * argument.
    */
   public void handleAgentReady(final UserAgent userAgent) {
      Log.debug(logTag, readyMessage);

      // If the agent is not logged in then do not logout.
      if (request.userAgent.isUserLoggedIn()) {
         Log.debug(logTag, logoutMessage);

         // A user is logged in, so logout of the MSL session.
         request.userAgent.requestMslLogout();
      } else {
         Log.info(logTag, notLoggedInMessage);
      }
   }

}
