package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union14FifthMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union14FifthMemberCompanion {
    public Union14FifthMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union14FifthMember.type;
    }
}
