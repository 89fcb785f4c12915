package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union48SecondMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union48SecondMemberCompanion {
    public Union48SecondMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union48SecondMember.type;
    }
}
