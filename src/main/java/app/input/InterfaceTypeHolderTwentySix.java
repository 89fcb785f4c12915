/*
 * Creates a single Apollo InterfaceType during class initialization and publishes it through a
 * static final field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolderTwentySix {
   public static final InterfaceTypeHolderTwentySixCompanion companion = new InterfaceTypeHolderTwentySixCompanion(null);
   public static final InterfaceType interfaceType;

   static {
      String name = StringDecoder.decode("");
      // Empty lists fill both remaining constructor arguments, so nothing else is attached.
      interfaceType = new InterfaceType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
