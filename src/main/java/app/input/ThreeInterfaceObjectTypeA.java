/*
 * Builds an Apollo ObjectType at class load that has no key fields and implements three interfaces
 * gathered from three accessor companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ThreeInterfaceObjectTypeA {
   public static final WrappedObjectAdapter companion = new WrappedObjectAdapter(null);
   public static final ObjectType type;

   static {
      // Each companion read initializes its accessor class first; the list keeps the order
      // Twelfth, Thirteenth, Shared.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorTwelfth.companion.getInterfaceType(), InterfaceTypeAccessorThirteenth.companion.getInterfaceType(), InterfaceTypeAccessorShared.companion.getInterfaceType()});
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
