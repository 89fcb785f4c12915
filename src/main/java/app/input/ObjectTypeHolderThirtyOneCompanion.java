package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderThirtyOne, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirtyOneCompanion {
    public ObjectTypeHolderThirtyOneCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderThirtyOne.objectType;
    }
}
