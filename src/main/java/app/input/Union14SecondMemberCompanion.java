package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union14SecondMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union14SecondMemberCompanion {
    public Union14SecondMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union14SecondMember.type;
    }
}
