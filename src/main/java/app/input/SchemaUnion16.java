/*
 * Holds a GraphQL union type descriptor with exactly one member, the object type from
 * SchemaObject44, built once when the class initializes.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion16 {
    public static final SchemaUnion16Companion companion = new SchemaUnion16Companion(null);
    public static final UnionType type;

    static {
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{SchemaObject44.companion.getType()});
        type = unionType;
    }
}
