/*
 * Creates one Apollo ObjectType during class initialization and keeps it in a static final field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ObjectTypeHolderFortyNine {
   public static final ObjectTypeHolderFortyNineCompanion companion = new ObjectTypeHolderFortyNineCompanion(null);
   public static final ObjectType type;

   static {
      String name = StringDecoder.decode("");
      // Both list arguments are empty, so no interfaces are attached.
      type = new ObjectType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
