package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderForty, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortyCompanion {
    public ObjectTypeHolderFortyCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderForty.objectType;
    }
}
