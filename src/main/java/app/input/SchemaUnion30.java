/*
 * Holds one GraphQL union type descriptor with two member object types, read from
 * ObjectTypeHolderSeven and ObjectTypeHolder56 during static initialization.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion30 {
    public static final SchemaUnion30Companion companion = new SchemaUnion30Companion(null);
    public static final UnionType type;

    static {
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{ObjectTypeHolderSeven.companion.getType(), ObjectTypeHolder56.companion.getType()});
        type = unionType;
    }
}
