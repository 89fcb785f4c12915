package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ItemValue, as its callers reach it: hands out the schema type that it holds. */
public final class ItemValueCompanion {
    public ItemValueCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return ItemValue.type;
    }
}
