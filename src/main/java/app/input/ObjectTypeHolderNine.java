/*
 * Builds one Apollo ObjectType during class initialization, attaching two interface types read
 * from other holders' companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderNine {
   public static final ObjectTypeHolderNineCompanion companion = new ObjectTypeHolderNineCompanion(null);
   public static final ObjectType objectType;

   static {
      // Each companion read initializes its class first if needed, and the list keeps the array
      // order.
      List interfaces = CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorShared.companion.getType(), SchemaInterface45.companion.getType()});
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
