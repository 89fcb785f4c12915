/*
 * Holds one GraphQL union type descriptor whose ten member object types are collected once when
 * the class initializes.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion48 {
    public static final SchemaUnion48Companion companion = new SchemaUnion48Companion(null);
    public static final UnionType type;

    static {
        // Initialization cascades through members: reaching SchemaObject24, the tenth, runs its
        // static block, which in turn initializes SchemaInterface45, so that interface exists
        // before the union is assigned.
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{Union48FirstMember.companion.getType(), Union48SecondMember.companion.getType(), ObjectTypeHolder28.companion.getType(), ObjectTypeHolderTwentyEight.companion.getType(), Union48FifthMember.companion.getType(), Union48SixthMember.companion.getType(), Union48SeventhMember.companion.getType(), ObjectTypeHolderNine.companion.getType(), ObjectTypeHolderThirtyTwo.companion.getType(), SchemaObject24.companion.getType()});
        type = unionType;
    }

}
