/*
 * Holds one GraphQL object type with no key fields whose single interface comes from
 * SchemaObject39Interface's companion, forcing that class to initialize first.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject39 {
    public static final SchemaObject39Companion companion = new SchemaObject39Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(SchemaObject39Interface.companion.getType()));
        type = objectType;
    }
}
