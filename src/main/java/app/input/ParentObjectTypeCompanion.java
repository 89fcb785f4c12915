package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ParentObjectType, as its callers reach it: hands out the schema type that it holds. */
public final class ParentObjectTypeCompanion {
    public ParentObjectTypeCompanion(Object marker) {
    }

    public ObjectType getType() {
        return ParentObjectType.type;
    }
}
