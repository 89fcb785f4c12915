package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderFortyThree, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortyThreeCompanion {
    public ObjectTypeHolderFortyThreeCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return ObjectTypeHolderFortyThree.objectType;
    }
}
