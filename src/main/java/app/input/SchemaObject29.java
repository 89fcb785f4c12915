/*
 * Holds the descriptor of one GraphQL object type with no key fields that implements four
 * interfaces.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject29 {
    public static final SchemaObject29Companion companion = new SchemaObject29Companion(null);
    public static final ObjectType type;

    static {
        // Interfaces keep this order, ReviewRecordAdapter, TypedNode,
        // InterfaceTypeAccessorThirteenth, InterfaceTypeAccessorShared; any not yet initialized
        // class among them is initialized here, before the assignment.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{ReviewRecordAdapter.companion.getType(), TypedNode.companion.getType(), InterfaceTypeAccessorThirteenth.companion.getType(), InterfaceTypeAccessorShared.companion.getType()}));
        type = objectType;
    }
}
