package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of UnionMemberObjectType, as its callers reach it: hands out the schema type that it holds. */
public final class UnionMemberObjectTypeCompanion {
    public UnionMemberObjectTypeCompanion(Object marker) {
    }

    public ObjectType getObjectType() {
        return UnionMemberObjectType.type;
    }
}
