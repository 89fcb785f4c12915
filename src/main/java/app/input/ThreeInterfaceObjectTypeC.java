/*
 * Creates an Apollo ObjectType during class initialization that has no key fields and implements
 * three interfaces taken from accessor companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ThreeInterfaceObjectTypeC {
   public static final ThreeInterfaceObjectTypeCCompanion companion = new ThreeInterfaceObjectTypeCCompanion(null);
   public static final ObjectType type;

   static {
      // Interfaces are listed as Shared, Ninth, then Third; reading each companion runs that
      // accessor's static setup first.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorShared.companion.getInterfaceType(), InterfaceTypeAccessorNinth.companion.getInterfaceType(), InterfaceTypeAccessorThird.companion.getInterfaceType()});
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
