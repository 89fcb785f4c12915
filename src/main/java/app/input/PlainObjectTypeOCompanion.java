package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeO, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeOCompanion {
    public PlainObjectTypeOCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return PlainObjectTypeO.type;
    }
}
