/*
 * Holds a GraphQL union type descriptor with three member object types, read from
 * PlainObjectTypeC, PlainObjectTypeQ and Union36ThirdMember during static initialization.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion36 {
    public static final SchemaUnion36Companion companion = new SchemaUnion36Companion(null);
    public static final UnionType type;

    static {
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{PlainObjectTypeC.companion.getType(), PlainObjectTypeQ.companion.getType(), Union36ThirdMember.companion.getType()});
        type = unionType;
    }
}
