package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union14FourteenthMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union14FourteenthMemberCompanion {
    public Union14FourteenthMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union14FourteenthMember.type;
    }
}
