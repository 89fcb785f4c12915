/*
 * Holds a GraphQL object type with no key fields implementing two interfaces; it is the last
 * member of SchemaUnion48.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject24 {
    public static final SchemaObject24Companion companion = new SchemaObject24Companion(null);
    public static final ObjectType type;

    static {
        // InterfaceTypeAccessorShared and SchemaInterface45 are initialized on first access here,
        // so SchemaInterface45's static block runs before this type is assigned.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorShared.companion.getType(), SchemaInterface45.companion.getType()}));
        type = objectType;
    }
}
