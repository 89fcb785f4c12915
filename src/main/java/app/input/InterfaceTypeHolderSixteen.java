/*
 * Builds one Apollo InterfaceType when the class first initializes and keeps it in a static final
 * field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolderSixteen {
   public static final InterfaceTypeHolderSixteenCompanion companion = new InterfaceTypeHolderSixteenCompanion(null);
   public static final InterfaceType interfaceType;

   static {
      String name = StringDecoder.decode("");
      // Both list arguments are empty, so no other types are attached to this one.
      interfaceType = new InterfaceType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
