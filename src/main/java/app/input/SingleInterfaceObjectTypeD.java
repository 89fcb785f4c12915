/*
 * Holds an Apollo ObjectType, built at class load, that implements one interface and declares no
 * key fields.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SingleInterfaceObjectTypeD {
   public static final SingleInterfaceObjectTypeDCompanion companion = new SingleInterfaceObjectTypeDCompanion(null);
   public static final ObjectType type;

   static {
      // Accessing this companion forces InterfaceTypeAccessorThird to initialize before its
      // interface type is read.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorThird.companion.getInterfaceType());
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
