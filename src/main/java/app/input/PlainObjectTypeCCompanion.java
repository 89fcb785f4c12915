package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeC, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeCCompanion {
    public PlainObjectTypeCCompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeC.type;
    }
}
