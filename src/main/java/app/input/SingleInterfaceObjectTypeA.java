/*
 * Builds an Apollo ObjectType at class load with no key fields and exactly one implemented
 * interface.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SingleInterfaceObjectTypeA {
   public static final SingleInterfaceObjectTypeACompanion companion = new SingleInterfaceObjectTypeACompanion(null);
   public static final ObjectType type;

   static {
      // Touching this companion initializes InterfaceTypeAccessorThird first, so its interface
      // type is ready here.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorThird.companion.getInterfaceType());
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
