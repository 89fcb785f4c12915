/*
 * Creates one Apollo ObjectType at class initialization that lists two interface types read from
 * other holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderFiftyFour {
   public static final ObjectTypeHolderFiftyFourCompanion companion = new ObjectTypeHolderFiftyFourCompanion(null);
   public static final ObjectType objectType;

   static {
      // Each companion read initializes its class first if needed, and listOf keeps the two types
      // in the order given.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorSixth.companion.getType(), InterfaceTypeAccessorTenth.companion.getType()});
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
