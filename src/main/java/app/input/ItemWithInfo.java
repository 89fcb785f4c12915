package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlainObjectTypeB, as its callers reach it: hands out the schema type that it holds. */
public final class ItemWithInfo {
    public ItemWithInfo(Object marker) {
    }

    public ObjectType getType() {
        return PlainObjectTypeB.type;
    }
}
