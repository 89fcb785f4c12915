/*
 * Holds one GraphQL union type descriptor built at class initialization from a StringDecoder name
 * and three member object types.
 */
package app.input;

import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.UnionType;

public abstract class SchemaUnion34 {
    public static final SchemaUnion34Companion companion = new SchemaUnion34Companion(null);
    public static final UnionType type;

    static {
        // Members are ObjectTypeHolder42, ObjectTypeAccessorTenth and ObjectTypeHolderTwenty in
        // that order; each is initialized on first access.
        UnionType unionType = new UnionType(StringDecoder.decode(""), new ObjectType[]{ObjectTypeHolder42.companion.getType(), ObjectTypeAccessorTenth.companion.getType(), ObjectTypeHolderTwenty.companion.getType()});
        type = unionType;
    }

}
