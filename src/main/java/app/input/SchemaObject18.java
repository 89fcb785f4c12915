/*
 * Holds the descriptor of one GraphQL object type without key fields whose single interface is
 * obtained from ItemRating's companion during static initialization.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject18 {
    public static final SchemaObject18Companion companion = new SchemaObject18Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(ItemRating.companion.getType()));
        type = objectType;
    }
}
