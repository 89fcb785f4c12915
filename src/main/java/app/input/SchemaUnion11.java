/*
 * Holds one GraphQL union type descriptor, built at class initialization from a StringDecoder name
 * and three member object types.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion11 {
    public static final SchemaUnion11Companion companion = new SchemaUnion11Companion(null);
    public static final UnionType type;

    static {
        // SchemaObject33 comes first, then the two holders; reading each companion initializes
        // that class, so every member type is built before the union.
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{SchemaObject33.companion.getType(), ObjectTypeHolderTwenty.companion.getType(), ObjectTypeHolderSeventeen.companion.getType()});
        type = unionType;
    }
}
