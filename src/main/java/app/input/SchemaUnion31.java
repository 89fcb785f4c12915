/*
 * Holds a GraphQL union type descriptor with two members, SchemaObject10's type then
 * ObjectTypeHolder16's, each class initialized on first access before the union is built.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion31 {
    public static final SchemaUnion31Companion companion = new SchemaUnion31Companion(null);
    public static final UnionType type;

    static {
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{SchemaObject10.companion.getType(), ObjectTypeHolder16.companion.getType()});
        type = unionType;
    }
}
