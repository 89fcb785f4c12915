package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderNine, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderNineCompanion {
    public ObjectTypeHolderNineCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderNine.objectType;
    }
}
