/*
 * Creates a single Apollo ObjectType at class initialization and keeps it in a static final field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderTwo {
   public static final ObjectTypeHolderTwoCompanion companion = new ObjectTypeHolderTwoCompanion(null);
   public static final ObjectType objectType;

   static {
      String name = StringDecoder.decode("");
      // Both list arguments are empty, so no interfaces are attached.
      objectType = new ObjectType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
