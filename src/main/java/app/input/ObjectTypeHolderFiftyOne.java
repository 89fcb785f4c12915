/*
 * Creates one Apollo ObjectType when the class initializes and exposes it through a static final
 * field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderFiftyOne {
   public static final ObjectTypeHolderFiftyOneCompanion companion = new ObjectTypeHolderFiftyOneCompanion(null);
   public static final ObjectType type;

   static {
      String name = StringDecoder.decode("");
      // Both list arguments are empty, so the type has no interfaces.
      type = new ObjectType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
