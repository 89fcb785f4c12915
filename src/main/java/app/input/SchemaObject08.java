/*
 * Holds the descriptor of one GraphQL object type without key fields whose interface list is drawn
 * from four other classes' companions.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject08 {
    public static final SchemaObject08Companion companion = new SchemaObject08Companion(null);
    public static final ObjectType type;

    static {
        // Reading ReviewRecordAdapter, InterfaceTypeAccessorThirteenth,
        // InterfaceTypeAccessorShared and InterfaceTypeHolder46 initializes them first, and the
        // list keeps that order.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{ReviewRecordAdapter.companion.getType(), InterfaceTypeAccessorThirteenth.companion.getType(), InterfaceTypeAccessorShared.companion.getType(), InterfaceTypeHolder46.companion.getType()}));
        type = objectType;
    }
}
