/*
 * Builds one Apollo ObjectType when the class initializes, with a single interface type read from
 * another holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderTwenty {
   public static final ObjectTypeHolderTwentyCompanion companion = new ObjectTypeHolderTwentyCompanion(null);
   public static final ObjectType objectType;

   static {
      // Reading that companion initializes its class first if it has not run yet.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorEleventh.companion.getType());
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
