package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union48FifthMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union48FifthMemberCompanion {
    public Union48FifthMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union48FifthMember.type;
    }
}
