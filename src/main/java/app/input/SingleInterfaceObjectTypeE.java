/*
 * Defines an Apollo ObjectType in static initialization with no key fields and a single
 * implemented interface.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SingleInterfaceObjectTypeE {
   public static final SingleInterfaceObjectTypeECompanion companion = new SingleInterfaceObjectTypeECompanion(null);
   public static final ObjectType type;

   static {
      // Its one interface is fetched from InterfaceTypeAccessorThird, whose class initializes on
      // this access.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorThird.companion.getInterfaceType());
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
