/*
 * Creates one Apollo ObjectType at class initialization with a one-element interface list read
 * from another holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderThirtyTwo {
   public static final ObjectTypeHolderThirtyTwoCompanion companion = new ObjectTypeHolderThirtyTwoCompanion(null);
   public static final ObjectType objectType;

   static {
      // Reading that companion initializes its class first if it has not run yet.
      List interfaces = CollectionsKt.listOf(SchemaInterface01.companion.getType());
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
