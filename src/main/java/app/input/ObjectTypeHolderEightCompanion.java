package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderEight, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderEightCompanion {
    public ObjectTypeHolderEightCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderEight.objectType;
    }
}
