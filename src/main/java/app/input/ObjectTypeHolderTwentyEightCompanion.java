package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderTwentyEight, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderTwentyEightCompanion {
    public ObjectTypeHolderTwentyEightCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderTwentyEight.objectType;
    }
}
