/*
 * Creates one Apollo ObjectType at class initialization, with a single-entry interface list read
 * from another holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderEight {
   public static final ObjectTypeHolderEightCompanion companion = new ObjectTypeHolderEightCompanion(null);
   public static final ObjectType objectType;

   static {
      // Reading that companion initializes its class first if it has not yet run.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorSixth.companion.getType());
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
