package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeA, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeACompanion {
    public PlainObjectTypeACompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeA.type;
    }
}
