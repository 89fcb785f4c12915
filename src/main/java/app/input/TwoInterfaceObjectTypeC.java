/*
 * Creates an Apollo ObjectType at class load with no key fields and two implemented interfaces;
 * UnionTypeD reads this class's companion.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TwoInterfaceObjectTypeC {
   public static final TwoInterfaceObjectTypeCCompanion companion = new TwoInterfaceObjectTypeCCompanion(null);
   public static final ObjectType type;

   static {
      // Lists Eleventh's interface then TwentyThree's; reading each companion runs that holder's
      // static setup before the value is used.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorEleventh.companion.getInterfaceType(), InterfaceTypeHolderTwentyThree.companion.getInterfaceType()});
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
