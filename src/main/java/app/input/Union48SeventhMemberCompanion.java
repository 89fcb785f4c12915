package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union48SeventhMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union48SeventhMemberCompanion {
    public Union48SeventhMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union48SeventhMember.type;
    }
}
