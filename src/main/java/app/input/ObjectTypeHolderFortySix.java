/*
 * Builds one Apollo ObjectType at class initialization that lists two interface types taken from
 * other holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderFortySix {
   public static final ObjectTypeHolderFortySixCompanion companion = new ObjectTypeHolderFortySixCompanion(null);
   public static final ObjectType type;

   static {
      // Each companion read initializes its class first if needed, and listOf keeps the two types
      // in the order given.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorEleventh.companion.getType(), InterfaceTypeHolderTwentyThree.companion.getType()});
      String name = StringDecoder.decode("");
      type = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
