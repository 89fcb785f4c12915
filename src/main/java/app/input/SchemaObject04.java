/*
 * Holds a GraphQL object type descriptor created once at class initialization, with a name from
 * StringDecoder, no key fields and no implemented interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject04 {
    public static final SchemaObject04Companion companion = new SchemaObject04Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        type = objectType;
    }
}
