/*
 * Holds a GraphQL object type with no key fields whose one interface comes from
 * InterfaceTypeAccessorSixth; SchemaUnion14 includes it, so that union's initialization pulls this
 * class in.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;

import kotlin.collections.CollectionsKt;

public abstract class SchemaObject22 {
    public static final SchemaObject22Companion companion = new SchemaObject22Companion(null);
    public static final ObjectType type;

    static {
        ObjectType objectType = new ObjectType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.listOf(InterfaceTypeAccessorSixth.companion.getType()));
        type = objectType;
    }
}
