package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union48FirstMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union48FirstMemberCompanion {
    public Union48FirstMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union48FirstMember.type;
    }
}
