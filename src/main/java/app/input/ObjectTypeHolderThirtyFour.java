/*
 * Creates one Apollo ObjectType at class initialization that lists four interface types read from
 * other holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderThirtyFour {
   public static final ObjectTypeHolderThirtyFourCompanion companion = new ObjectTypeHolderThirtyFourCompanion(null);
   /**
    * Set once, when the static block below runs.
    */
   public static final ObjectType objectType;

   static {
      // Each companion read initializes its class first if needed, and listOf keeps the four types
      // in array order.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeHolder46.companion.getType(), InterfaceTypeAccessorSeventh.companion.getType(), InterfaceTypeAccessorNinth.companion.getType(), InterfaceTypeAccessorThird.companion.getType()});
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
