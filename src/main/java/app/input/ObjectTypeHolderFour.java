/*
 * Builds one Apollo ObjectType when the class initializes and exposes it through a static final
 * field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderFour {
   public static final ObjectTypeHolderFourCompanion companion = new ObjectTypeHolderFourCompanion(null);
   public static final ObjectType type;

   static {
      String name = StringDecoder.decode("");
      // Both list arguments are empty, so no interfaces are attached.
      type = new ObjectType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
