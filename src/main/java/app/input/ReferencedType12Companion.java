package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ReferencedType12, as its callers reach it: hands out the schema type that it holds. */
public final class ReferencedType12Companion {
    public ReferencedType12Companion(Object marker) {
    }

    public ObjectType getType() {
        return ReferencedType12.type;
    }
}
