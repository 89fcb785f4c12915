/*
 * A read-only pairing of a user credential token with its MSL payload, exposed through
 * MSLUserCredentialRegistry. The token serves as the user id and the payload is returned as given.
 * Both values, plus a registry reference, are fixed at construction. The display strings are
 * filled through UserAgentStatusCallback.decode when the class loads.
 */
package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;

import payload.MslPayload;
import app.text.StringDecoder;

class CredentialRegistryEntry implements MSLUserCredentialRegistry {

   static {
      initStrings(false);
   }

   public static void initStrings(boolean locked) {
      if (locked) initStrings(false);
      unknownName = (((UserAgentStatusCallback.decode(""))));
      closingText = (((UserAgentStatusCallback.decode(""))));
      toStringPrefix = (((UserAgentStatusCallback.decode(""))));
   }

   /**
    * Returned by getUserId, so the token doubles as the user id.
    */
   final String token;

   /**
    * May be null; toString then prints unknownName in place of a class name.
    */
   final MslPayload type;

   final MSLUserCredentialRegistry registry;

   /**
    * @see com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry#getUserId()
    */
   @Override
   public String getUserId() {
      return token;
   }

   /**
    * @see com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry#getPayload()
    */
   @Override
   public MslPayload getPayload() {
      return type;
   }

   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder(toStringPrefix).append(token)
        .append(closingText);
      // Builds prefix + token + closingText, then passes either the payload's simple class name or
      // unknownName to StringDecoder.appendChars along with the character '}'.
      return StringDecoder.appendChars(sb, type != null ? type.getClass().getSimpleName() : unknownName, '}');
   }

   /**
    * Constructor.
    *
    * @param token user credential token.
    * @param type user credential type.
    * @param registry {@link MSLUserCredentialRegistry} instance.
    */
   public CredentialRegistryEntry(final String token, final MslPayload type, final MSLUserCredentialRegistry registry) {
      this.token = token;
      this.type = type;
      this.registry = registry;
   }

   static String unknownName;

   static String closingText;

   static String toStringPrefix;
}
