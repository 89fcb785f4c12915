package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeI, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeICompanion {
    public PlainObjectTypeICompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeI.type;
    }
}
