package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ObjectTypeHolderFortySix, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortySixCompanion {
    public ObjectTypeHolderFortySixCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return ObjectTypeHolderFortySix.type;
    }
}
