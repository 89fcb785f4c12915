/*
 * Creates one Apollo ObjectType at class initialization with a one-element interface list read
 * from another holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderFiftyTwo {
   public static final ObjectTypeHolderFiftyTwoCompanion companion = new ObjectTypeHolderFiftyTwoCompanion(null);
   public static final ObjectType objectType;

   static {
      // That companion read initializes its class first if it has not run yet.
      List interfaces = CollectionsKt.listOf(InterfaceTypeHolderTwentyTwo.companion.getType());
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
