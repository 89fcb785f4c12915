package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeD, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeDCompanion {
    public PlainObjectTypeDCompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeD.type;
    }
}
