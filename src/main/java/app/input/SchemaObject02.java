/*
 * Holds the descriptor of one GraphQL object type without key fields that implements exactly one
 * interface, read from InterfaceTypeAccessorSixth's companion during static initialization.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject02 {
   public static final SchemaObject02Companion companion = new SchemaObject02Companion(null);
   public static final ObjectType type;

   static {
      type = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(InterfaceTypeAccessorSixth.companion.getType()));
   }
}
