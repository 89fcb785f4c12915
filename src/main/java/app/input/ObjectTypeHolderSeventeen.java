/*
 * Builds one Apollo ObjectType when the class first initializes and keeps it in a static final
 * field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderSeventeen {
   public static final ObjectTypeHolderSeventeenCompanion companion = new ObjectTypeHolderSeventeenCompanion(null);
   public static final ObjectType objectType;

   static {
      String name = StringDecoder.decode("");
      // Empty lists fill both remaining arguments, so the type implements nothing.
      objectType = new ObjectType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
