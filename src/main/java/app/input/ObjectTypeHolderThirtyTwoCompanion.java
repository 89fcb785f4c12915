package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderThirtyTwo, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirtyTwoCompanion {
    public ObjectTypeHolderThirtyTwoCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderThirtyTwo.objectType;
    }
}
