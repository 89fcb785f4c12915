/*
 * Holds a GraphQL object type descriptor with no key fields that implements one interface, taken
 * from InterfaceTypeHolderTwentyTwo's companion, which is initialized first if needed.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject15 {
    public static final SchemaObject15Companion companion = new SchemaObject15Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(InterfaceTypeHolderTwentyTwo.companion.getType()));
        type = objectType;
    }
}
