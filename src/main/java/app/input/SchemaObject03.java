/*
 * Holds the descriptor of one GraphQL object type with no key fields and three implemented
 * interfaces.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject03 {
    public static final SchemaObject03Companion companion = new SchemaObject03Companion(null);
    public static final ObjectType type;

    static {
        // The interface list keeps the order written here; reading each companion runs that
        // class's static initializer if it has not yet run, so those types exist before this one
        // is built.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{InterfaceTypeAccessorShared.companion.getType(), InterfaceTypeAccessorNinth.companion.getType(), InterfaceTypeAccessorThird.companion.getType()}));
        type = objectType;
    }
}
