package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderFiftyOne, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFiftyOneCompanion {
    public ObjectTypeHolderFiftyOneCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderFiftyOne.type;
    }
}
