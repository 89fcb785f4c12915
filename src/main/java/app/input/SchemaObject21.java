/*
 * Holds one GraphQL object type with no key fields implementing two interfaces, and serves as a
 * member of SchemaUnion14.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject21 {
    public static final SchemaObject21Companion companion = new SchemaObject21Companion(null);
    public static final ObjectType type;

    static {
        // Both interface sources, InterfaceTypeAccessorSixth then InterfaceTypeAccessorTenth, are
        // initialized on first access here, ahead of the assignment to type.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorSixth.companion.getType(), InterfaceTypeAccessorTenth.companion.getType()}));
        type = objectType;
    }
}
