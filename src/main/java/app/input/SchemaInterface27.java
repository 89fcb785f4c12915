/*
 * Exposes one GraphQL interface descriptor through the static type field, assigned in the static
 * block with a name from StringDecoder and empty key-field and parent-interface lists.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class SchemaInterface27 {
    public static final SchemaInterface27Companion companion = new SchemaInterface27Companion(null);
    public static final InterfaceType type;

    static {
        InterfaceType interfaceType = new InterfaceType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        type = interfaceType;
    }
}
