/*
 * Builds a single Apollo ObjectType at class initialization whose interface list holds one type
 * from another holder's companion.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ObjectTypeHolderTwentyFour {
   public static final ObjectTypeHolderTwentyFourCompanion companion = new ObjectTypeHolderTwentyFourCompanion(null);
   public static final ObjectType objectType;

   static {
      // That companion read initializes its class first if it has not run yet.
      List interfaces = CollectionsKt.listOf(InterfaceTypeAccessorThird.companion.getType());
      String name = StringDecoder.decode("");
      objectType = new ObjectType(name, CollectionsKt.emptyList(), interfaces);
   }
}
