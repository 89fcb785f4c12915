/*
 * Holds one GraphQL union type descriptor whose members are sixteen object types, gathered once
 * when the class initializes.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion14 {
    public static final SchemaUnion14Companion companion = new SchemaUnion14Companion(null); 
    public static final UnionType type;

    static {
        // Members keep the order written; initializing this class initializes each member class
        // not yet initialized, and the shown members SchemaObject22, SchemaObject46,
        // SchemaObject21 and SchemaObject02 in turn initialize InterfaceTypeAccessorSixth through
        // their own static blocks.
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{ObjectTypeHolder9.companion.getType(), Union14SecondMember.companion.getType(), ObjectTypeHolderFiftyThree.companion.getType(), ObjectTypeHolder31.companion.getType(), Union14FifthMember.companion.getType(), SchemaObject22.companion.getType(), Union14SeventhMember.companion.getType(), SchemaObject46.companion.getType(), ObjectTypeHolderThirtyOne.companion.getType(), ObjectTypeHolderFiftyFour.companion.getType(), ObjectTypeHolderEight.companion.getType(), ObjectTypeHolder34.companion.getType(), ObjectTypeHolderThirtyThree.companion.getType(), Union14FourteenthMember.companion.getType(), SchemaObject21.companion.getType(), SchemaObject02.companion.getType()});
        type = unionType;
        
    }
}
