/*
 * Handles one entity kind. It parses an encoded message into KeyRequestData and, when given such
 * data, resets the held StatusConverter and validates it with the request's entity id before
 * returning a new Defaults crypto context. Any other data type is rejected with an internal
 * exception. The class also holds decodeString, the character transform that this package's
 * classes use to fill their static strings at load time.
 */
package app.msl.entity;

import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslInternalException;

import app.auth2.TrustedEntityAuth;
import app.crypto.Defaults;
import app.encoding.EncodedMessage;
import app.session.AuthSession;
import app.entityauth.StatusConverter;

public final class EntityFactory extends EntityFactoryBase {
   public static char[] xorTable;
   static String errorPrefix;
   public final StatusConverter cryptoContext;

   @Override
   public final CryptoContext createEntity(AuthSession session, EncodedMessage encoded) throws MslEncodingException {
      return new KeyRequestData(encoded);
   }

   @Override
   public final app.crypto.CryptoContext handleEntity(AuthSession session, CryptoContext data) {
      if (data instanceof KeyRequestData) {
         KeyRequestData request = (KeyRequestData)data;
         this.cryptoContext.reset();
         this.cryptoContext.validate(request.entityId, scheme);
         return new Defaults();
      } else {
         // The message names the class of the data it was given, which shows which data type
         // reached this factory.
         throw new MslInternalException(errorPrefix + data.getClass().getName() + "");
      }
   }

   public EntityFactory(TrustedEntityAuth cryptoContext) {
      super(EntityEncoding.IDENTITY);
      this.cryptoContext = cryptoContext;
   }

   static {
      initErrorPrefix(false);
   }

   // XORs each character with a lazily generated key table.
   public static String decodeString(String input) {
      char[] table = EntityFactory.xorTable;
      // The table is built only on the first call, and later calls reuse it.
      if (table == null) {
         EntityFactory.xorTable = new char[32767];
         int value = 3;

         for(int i = 0; i < EntityFactory.xorTable.length; ++i) {
            value += (value ^ i) + 37;
            value %= 63;
            EntityFactory.xorTable[i] = (char)value;
         }
      }

      char[] output = new char[input.length()];
      char[] chars = input.toCharArray();

      for(int i = 0; i < input.length(); ++i) {
         // The output array starts as zeros, so += here acts as plain assignment.
         output[i] += (char)(chars[i] ^ EntityFactory.xorTable[i]);
      }

      return new String(output);
   }

   /**
    * Passing true runs the assignment twice, first through the nested call with false.
    */
   public static void initErrorPrefix(boolean repeat) {
      if (repeat) {
         initErrorPrefix(false);
      }

      errorPrefix = decodeString("");
   }
}
