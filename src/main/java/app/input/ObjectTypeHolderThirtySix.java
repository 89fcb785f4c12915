/*
 * Creates one Apollo ObjectType during class initialization whose interface list holds four types
 * taken from other holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderThirtySix {
   public static final ObjectTypeHolderThirtySixCompanion companion = new ObjectTypeHolderThirtySixCompanion(null);
   /**
    * Assigned exactly once, inside the static block.
    */
   public static final ObjectType objectType;

   static {
      // Each companion read initializes its class first if needed, and listOf keeps the four types
      // in array order.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorTwelfth.companion.getType(), InterfaceTypeHolderSixteen.companion.getType(), InterfaceTypeAccessorThirteenth.companion.getType(), InterfaceTypeAccessorShared.companion.getType()});
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
