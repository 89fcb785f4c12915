/*
 * Builds an Apollo ObjectType at class load that has no key fields and implements a single
 * interface.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SingleInterfaceObjectTypeB {
   public static final SingleInterfaceObjectTypeBCompanion companion = new SingleInterfaceObjectTypeBCompanion(null);
   public static final ObjectType type;

   static {
      // Reading this companion runs InterfaceTypeAccessorShared's static setup before the
      // interface is fetched.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorShared.companion.getInterfaceType());
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
