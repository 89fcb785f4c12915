package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeM, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeMCompanion {
    public PlainObjectTypeMCompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeM.type;
    }
}
