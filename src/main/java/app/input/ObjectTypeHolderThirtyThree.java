/*
 * Builds a single Apollo ObjectType when the class initializes, with one interface type read from
 * another holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderThirtyThree {
   public static final ObjectTypeHolderThirtyThreeCompanion companion = new ObjectTypeHolderThirtyThreeCompanion(null);
   public static final ObjectType objectType;

   static {
      // That companion read initializes its class first if it has not run yet.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorSixth.companion.getType());
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
