/*
 * Keeps a single GraphQL object type descriptor, assigned once in the static block, that declares
 * no key fields and no implemented interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.ObjectType;

public abstract class SchemaObject12 {
    public static final SchemaObject12Companion companion = new SchemaObject12Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        type = objectType;
    }
}
