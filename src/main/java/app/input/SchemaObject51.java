/*
 * Defines a single GraphQL object type in the static block whose key-field and interface lists are
 * both empty.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject51 {
    public static final SchemaObject51Companion companion = new SchemaObject51Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        type = objectType;
    }
}
