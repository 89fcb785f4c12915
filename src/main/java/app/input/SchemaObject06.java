/*
 * Keeps a single GraphQL object type descriptor in the static type field, named through
 * StringDecoder and declaring no key fields or interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject06 {
    public static final SchemaObject06Companion companion = new SchemaObject06Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        type = objectType;
    }
}
