/*
 * Builds one Apollo InterfaceType once, at class initialization, and exposes it as a static final
 * field.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class InterfaceTypeHolderTwentyThree {
   public static final InterfaceTypeHolderTwentyThreeCompanion companion = new InterfaceTypeHolderTwentyThreeCompanion(null);
   public static final InterfaceType interfaceType;

   static {
      String name = StringDecoder.decode("");
      // Both lists are empty, so this interface type carries no further types.
      interfaceType = new InterfaceType(name, CollectionsKt.emptyList(), CollectionsKt.emptyList());
   }
}
