package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeQ, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeQCompanion {
    public PlainObjectTypeQCompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeQ.type;
    }
}
