/*
 * Creates a single Apollo ObjectType at class initialization and keeps it in a static final field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderFourteen {
   public static final ObjectTypeHolderFourteenCompanion companion = new ObjectTypeHolderFourteenCompanion(null);
   public static final ObjectType type;

   static {
      String name = StringDecoder.decode("");
      // Empty lists fill both remaining arguments, so the type implements nothing.
      type = new ObjectType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
