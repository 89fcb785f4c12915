package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeN, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeNCompanion {
    public PlainObjectTypeNCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return PlainObjectTypeN.type;
    }
}
