/*
 * Holds the descriptor of one GraphQL object type with no key fields that implements two
 * interfaces.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject37 {
    public static final SchemaObject37Companion companion = new SchemaObject37Companion(null);
    public static final ObjectType type;

    static {
        // InterfaceTypeAccessorShared and InterfaceTypeAccessorThird supply the interfaces in that
        // order, each initialized on first access before type is assigned.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorShared.companion.getType(), InterfaceTypeAccessorThird.companion.getType()}));
        type = objectType;
    }
}
