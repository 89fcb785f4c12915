package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderThirtyThree, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirtyThreeCompanion {
    public ObjectTypeHolderThirtyThreeCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderThirtyThree.objectType;
    }
}
