/*
 * Holds one GraphQL object type without key fields whose only interface is read from
 * InterfaceTypeAccessorThird's companion, which initializes that class first if needed.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject26 {
    public static final SchemaObject26Companion companion = new SchemaObject26Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(InterfaceTypeAccessorThird.companion.getType()));
        type = objectType;
    }
}
