/*
 * Builds one Apollo ObjectType when the class initializes, attaching two interface types read from
 * other holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderFive {
   public static final ObjectTypeHolderFiveCompanion companion = new ObjectTypeHolderFiveCompanion(null);
   public static final ObjectType objectType;

   static {
      // Each companion read initializes its class first if needed, and the list keeps the array
      // order.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorShared.companion.getType(), InterfaceTypeAccessorThird.companion.getType()});
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
