package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderFiftyThree, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFiftyThreeCompanion {
    public ObjectTypeHolderFiftyThreeCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderFiftyThree.objectType;
    }
}
