/*
 * Holds one GraphQL object type with no key fields whose only interface is read from
 * SchemaObject38Interface's companion, which therefore initializes before this type exists.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject38 {
    public static final SchemaObject38Companion companion = new SchemaObject38Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(SchemaObject38Interface.companion.getType()));
        type = objectType;
    }
}
