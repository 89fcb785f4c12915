package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of Union14SeventhMember, as its callers reach it: hands out the schema type that it holds. */
public final class Union14SeventhMemberCompanion {
    public Union14SeventhMemberCompanion(Object marker) {
    }

    public ObjectType getType() {
        return Union14SeventhMember.type;
    }
}
