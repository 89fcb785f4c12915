/*
 * Builds one Apollo ObjectType once, during class initialization, and holds it in a static final
 * field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderTwentyOne {
   public static final ObjectTypeHolderTwentyOneCompanion companion = new ObjectTypeHolderTwentyOneCompanion(null);
   public static final ObjectType objectType;

   static {
      String name = StringDecoder.decode("");
      // Empty lists fill both remaining arguments, so the type implements nothing.
      objectType = new ObjectType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
