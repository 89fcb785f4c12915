/*
 * Holds an Apollo ObjectType built in static initialization that implements two interfaces and
 * declares no key fields at all.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TwoInterfaceObjectTypeD {
   public static final TwoInterfaceObjectTypeDCompanion companion = new TwoInterfaceObjectTypeDCompanion(null);
   public static final ObjectType type;

   static {
      // InterfaceTypeHolder46's interface comes before Third's; each companion access initializes
      // its class before the interface is read.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeHolder46.companion.getInterfaceType(), InterfaceTypeAccessorThird.companion.getInterfaceType()});
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
