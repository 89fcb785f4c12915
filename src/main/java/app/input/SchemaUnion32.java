/*
 * Holds one GraphQL union type descriptor with two member object types, from Union32FirstMember
 * and ObjectTypeHolderForty, in that order.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion32 {
    public static final SchemaUnion32Companion companion = new SchemaUnion32Companion(null);
    public static final UnionType type;

    static {
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{Union32FirstMember.companion.getType(), ObjectTypeHolderForty.companion.getType()});
        type = unionType;
    }
}
