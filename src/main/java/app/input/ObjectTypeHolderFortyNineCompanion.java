package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderFortyNine, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortyNineCompanion {
    public ObjectTypeHolderFortyNineCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderFortyNine.type;
    }
}
