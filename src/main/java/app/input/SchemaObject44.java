/*
 * Holds a GraphQL object type with no key fields implementing two interfaces; it is the only
 * member of SchemaUnion16.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject44 {
    public static final SchemaObject44Companion companion = new SchemaObject44Companion(null);
    public static final ObjectType type;

    static {
        // Like SchemaObject20, it reads InterfaceTypeAccessorShared then InterfaceTypeHolder33,
        // initializing each on first access before type is set.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorShared.companion.getType(), InterfaceTypeHolder33.companion.getType()}));
        type = objectType;
    }
}
