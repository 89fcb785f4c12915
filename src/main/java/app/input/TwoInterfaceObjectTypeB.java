/*
 * Builds an Apollo ObjectType at class load with no key fields that implements two interfaces, one
 * from ActionFragmentAdapter.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TwoInterfaceObjectTypeB {
   public static final DetailsData companion = new DetailsData(null);
   public static final ObjectType type;

   static {
      // ActionFragmentAdapter's interface comes first, Shared's second; each companion access
      // initializes that class beforehand.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{ActionFragmentAdapter.companion.getInterfaceType(), InterfaceTypeAccessorShared.companion.getInterfaceType()});
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
