package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderFiftyFour, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFiftyFourCompanion {
    public ObjectTypeHolderFiftyFourCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderFiftyFour.objectType;
    }
}
