package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderTwenty, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderTwentyCompanion {
    public ObjectTypeHolderTwentyCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return ObjectTypeHolderTwenty.objectType;
    }

    public ObjectType getType() {
        return ObjectTypeHolderTwenty.objectType;
    }
}
