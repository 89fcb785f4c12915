package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of PlatformKind, as its callers reach it: hands out the schema type that it holds. */
public final class PlatformKindCompanion {
    public PlatformKindCompanion(Object marker) {
    }

    public ObjectType getType() {
        return PlatformKind.type;
    }
}
