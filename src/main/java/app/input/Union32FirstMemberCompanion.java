package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union32FirstMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union32FirstMemberCompanion {
    public Union32FirstMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union32FirstMember.type;
    }
}
