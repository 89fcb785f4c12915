package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Group, as its callers reach it: hands out the schema type that it holds. */
public final class GroupCompanion {
    public GroupCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return Group.type;
    }
}
