package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeH, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeHCompanion {
    public PlainObjectTypeHCompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeH.type;
    }
}
