/*
 * Entity data for a signed key request: an entity id, an optional session id, a wrapping key given
 * as a name and a code, optional data and a signature. One constructor signs the bytes from
 * buildSigningData when the object is created. The other reads all six fields, signature included,
 * from an encoded message. encode writes the same six fields back under static keys that
 * initStrings fills at class load.
 */
package app.msl.entity;

import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEncodingException;
import com.netflix.msl.MslInternalException;
import com.netflix.msl.io.MslEncoderException;

import app.crypto.EncodingUtil;
import app.crypto.Signer;
import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import app.error.CoreErrors;
import app.error.ErrorCode;
import msl.KeyPair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class KeyRequestData extends CryptoContext {
   static String dataKey;
   public final String entityId;
   static String signingErrorMessage;
   static String encodingErrorPrefix;
   public final KeyPair wrappingKey;
   static String wrappingKeyKey;
   static String wrappingKeyIdKey;
   public final String sessionId;
   public final byte[] signature;
   static String entityIdKey;
   static String sessionIdKey;
   public final byte[] data;
   static String signatureKey;

   /**
    * The fields must be assigned before signing, because buildSigningData reads them. A signing
    * failure is rethrown with a default error code, keeping the original as the cause.
    */
   public KeyRequestData(String entityId, String sessionId, KeyPair wrappingKey, Signer signer, byte[] data) throws MslCryptoException {
      super(EntityKind.SIGNED);
      this.entityId = entityId;
      this.sessionId = sessionId;
      this.wrappingKey = wrappingKey;
      this.data = data;

      try {
         this.signature = signer.sign(this.buildSigningData()).getBytes();
      } catch (MslCryptoException e) {
         throw new MslCryptoException(ErrorCode.DEFAULT_CODE, e);
      }
   }

   @Override
   public final EncodedMessage encode(MessageContext context, MessageOptions options) {
      EncodedMessage message = context.createMessage();
      message.put((Object)this.entityId, entityIdKey);
      message.put((Object)this.sessionId, sessionIdKey);
      message.put((Object)this.wrappingKey.name, wrappingKeyKey);
      message.put(Integer.valueOf(this.wrappingKey.code), wrappingKeyIdKey);
      message.put(this.data, dataKey);
      message.put(this.signature, signatureKey);
      return message;
   }

   /**
    * Fields read with get are required, so a missing entity id, key name, key code or signature
    * throws MslEncoderException, which is rethrown as a parse failure. The session id and data use
    * the opt readers and tolerate absence.
    */
   public KeyRequestData(EncodedMessage message) throws MslEncodingException {
      super(EntityKind.SIGNED);

      try {
         this.entityId = message.getString(entityIdKey);
         this.sessionId = message.optString(sessionIdKey);
         String keyName = message.getString(wrappingKeyKey);
         int keyCode = message.getInt(wrappingKeyIdKey);
         this.wrappingKey = new KeyPair(keyName, keyCode);
         this.data = message.optBytes(dataKey);
         this.signature = message.getBytes(signatureKey);
      } catch (MslEncoderException e) {
         throw new MslEncodingException(CoreErrors.PARSE_FAILED, EncodingUtil.describe(encodingErrorPrefix, message), e);
      }
   }

   /**
    * Joins, with no separators: the entity id, the session id if present, the key name, the key
    * code as decimal text and the data if present, all text as UTF-8. For example, id "a" with no
    * session, key name "k", code 12 and no data gives the bytes of "ak12".
    */
   public final byte[] buildSigningData() {
      ByteArrayOutputStream stream;
      try {
         stream = new ByteArrayOutputStream();
         stream.write(this.entityId.getBytes(StandardCharsets.UTF_8));
         if (this.sessionId != null) {
            stream.write(this.sessionId.getBytes(StandardCharsets.UTF_8));
         }

         stream.write(this.wrappingKey.name.getBytes(StandardCharsets.UTF_8));
         stream.write(String.valueOf(this.wrappingKey.code).getBytes(StandardCharsets.UTF_8));
         if (this.data != null) {
            stream.write(this.data);
         }
      } catch (IOException e) {
         // ByteArrayOutputStream writes to memory. The catch is required only because
         // OutputStream.write(byte[]) declares IOException.
         throw new MslInternalException(signingErrorMessage);
      }

      return stream.toByteArray();
   }

   /**
    * Passing true runs all eight assignments twice, first through the nested call with false.
    */
   public static void initStrings(boolean repeat) {
      if (repeat) {
         initStrings(false);
      }

      encodingErrorPrefix = EntityFactory.decodeString("");
      signatureKey = EntityFactory.decodeString("");
      entityIdKey = EntityFactory.decodeString("");
      dataKey = EntityFactory.decodeString("");
      sessionIdKey = EntityFactory.decodeString("");
      signingErrorMessage = EntityFactory.decodeString("");
      wrappingKeyKey = EntityFactory.decodeString("");
      wrappingKeyIdKey = EntityFactory.decodeString("");
   }

   @Override
   public final String getEntityId() {
      return this.entityId;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof KeyRequestData)) {
         return false;
      } else {
         KeyRequestData that = (KeyRequestData)other;
         // Compares the arrays by content and the session id null-safely. entityId and wrappingKey
         // are dereferenced directly.
         return super.equals(other) && this.entityId.equals(that.entityId) && Objects.equals(this.sessionId, that.sessionId) && Arrays.equals(this.data, that.data) && Arrays.equals(this.signature, that.signature) && this.wrappingKey.equals(that.wrappingKey);
      }
   }

   @Override
   public final int hashCode() {
      // Uses the same fields as equals, with content-based array hashes, so equal objects get
      // equal hash codes.
      return super.hashCode() ^ this.entityId.hashCode() ^ Objects.hashCode(this.sessionId) ^ this.wrappingKey.hashCode() ^ Arrays.hashCode(this.signature) ^ Arrays.hashCode(this.data);
   }

   static {
      initStrings(false);
   }
}
