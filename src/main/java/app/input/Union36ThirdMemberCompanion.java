package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union36ThirdMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union36ThirdMemberCompanion {
    public Union36ThirdMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union36ThirdMember.type;
    }
}
