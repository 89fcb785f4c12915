/*
 * Holds the descriptor of one GraphQL object type with no key fields that implements two
 * interfaces.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject25 {
    public static final SchemaObject25Companion companion = new SchemaObject25Companion(null);
    public static final ObjectType type;

    static {
        // The interface list is InterfaceTypeHolder46 then InterfaceTypeAccessorThird; reading
        // their companions runs their static initializers first when they have not yet run.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeHolder46.companion.getType(), InterfaceTypeAccessorThird.companion.getType()}));
        type = objectType;
    }
}
