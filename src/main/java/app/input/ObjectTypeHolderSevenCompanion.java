package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderSeven, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderSevenCompanion {
    public ObjectTypeHolderSevenCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ObjectTypeHolderSeven.objectType;
    }
}
