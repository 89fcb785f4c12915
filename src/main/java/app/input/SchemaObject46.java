/*
 * Holds one GraphQL object type without key fields whose single interface comes from
 * InterfaceTypeAccessorSixth; SchemaUnion14 includes it, so that union's initialization pulls this
 * class in.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject46 {
    public static final SchemaObject46Companion companion = new SchemaObject46Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(InterfaceTypeAccessorSixth.companion.getType()));
        type = objectType;
    }
}
