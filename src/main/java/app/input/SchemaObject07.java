/*
 * Holds the descriptor of one GraphQL object type with no key fields that implements four
 * interfaces.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject07 {
    public static final SchemaObject07Companion companion = new SchemaObject07Companion(null);
    public static final ObjectType type;

    static {
        // Any of the four classes whose companion is read here that is not yet initialized gets
        // initialized, left to right, before type is assigned.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{ReviewRecordAdapter.companion.getType(), InterfaceTypeAccessorThirteenth.companion.getType(), InterfaceTypeAccessorShared.companion.getType(), InterfaceTypeHolder46.companion.getType()}));
        type = objectType;
    }
}
