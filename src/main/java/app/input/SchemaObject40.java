/*
 * Holds the descriptor of one GraphQL object type with no key fields that implements two
 * interfaces.
 */
package app.input;

import com.apollographql.apollo3.api.InterfaceType;
import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject40 {
    public static final SchemaObject40Companion companion = new SchemaObject40Companion(null);
    public static final ObjectType type;

    static {
        // WrapperFragmentAdapter and InterfaceTypeHolderTwentyThree are read in that order; each
        // runs its static initializer on first access, before this type is built.
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(new InterfaceType[]{WrapperFragmentAdapter.companion.getType(), InterfaceTypeHolderTwentyThree.companion.getType()}));
        type = objectType;
    }
}
