/*
 * Creates one Apollo ObjectType when the class initializes, with a single-entry interface list
 * read from another holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderThirteen {
   public static final ObjectTypeHolderThirteenCompanion companion = new ObjectTypeHolderThirteenCompanion(null);
   public static final ObjectType objectType;

   static {
      // Reading that companion initializes its class first if it has not run yet.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorShared.companion.getType());
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
