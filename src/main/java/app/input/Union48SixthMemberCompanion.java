package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union48SixthMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union48SixthMemberCompanion {
    public Union48SixthMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union48SixthMember.type;
    }
}
