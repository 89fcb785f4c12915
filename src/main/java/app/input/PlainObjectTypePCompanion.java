package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeP, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypePCompanion {
    public PlainObjectTypePCompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeP.type;
    }
}
