package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderFour, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFourCompanion {
    public ObjectTypeHolderFourCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderFour.type;
    }
}
