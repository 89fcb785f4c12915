/*
 * Builds one Apollo ObjectType at class initialization, attaching three interface types read from
 * other holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderThirtySeven {
   public static final ObjectTypeHolderThirtySevenCompanion companion = new ObjectTypeHolderThirtySevenCompanion(null);
   /**
    * Assigned exactly once, inside the static block.
    */
   public static final ObjectType objectType;

   static {
      // The array order carries into the list, and each companion read initializes its class first
      // if needed.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorTwelfth.companion.getType(), InterfaceTypeAccessorThirteenth.companion.getType(), InterfaceTypeAccessorShared.companion.getType()});
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
