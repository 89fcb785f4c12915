/*
 * Holds the descriptor for one GraphQL interface type, built once when the class initializes; the
 * two empty lists give it no key fields and no parent interfaces.
 */
package app.input;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo3.api.InterfaceType;

public abstract class SchemaInterface01 {
    public static final SchemaInterface01Companion companion = new SchemaInterface01Companion(null);
    public static final InterfaceType type;

    static {
        InterfaceType interfaceType = new InterfaceType(StringDecoder.decode(""), CollectionsKt.emptyList(), CollectionsKt.emptyList());
        type = interfaceType;
    }
}
