/*
 * Carries a bare entity id as identity-encoded entity data and writes it under one static key when
 * encoded. Equality and hashing combine the base class's with the id, so two instances match only
 * when both agree. The key string is filled by initKeys at class load through
 * EntityFactory.decodeString.
 */
package app.msl.entity;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;

public final class EntityIdData extends CryptoContext {
   static String entityIdKey;
   public final String entityId;

   public EntityIdData(String entityId) {
      super(EntityEncoding.IDENTITY);
      this.entityId = entityId;
   }

   public static void initKeys(boolean repeat) {
      if (repeat) {
         initKeys(false);
      }

      entityIdKey = EntityFactory.decodeString("");
   }

   @Override
   public final String getEntityId() {
      return this.entityId;
   }

   @Override
   public final EncodedMessage encode(MessageContext context, MessageOptions options) {
      EncodedMessage message = context.createMessage();
      // The value is passed first and the key second.
      message.put((Object)this.entityId, entityIdKey);
      return message;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof EntityIdData)) {
         return false;
      } else {
         EntityIdData that = (EntityIdData)other;
         return super.equals(other) && this.entityId.equals(that.entityId);
      }
   }

   @Override
   public final int hashCode() {
      // Combines the same parts as equals, so equal instances hash alike.
      return super.hashCode() ^ this.entityId.hashCode();
   }

   static {
      initKeys(false);
   }
}
