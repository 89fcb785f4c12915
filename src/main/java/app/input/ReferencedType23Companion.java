package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ReferencedType23, as its callers reach it: hands out the schema type that it holds. */
public final class ReferencedType23Companion {
    public ReferencedType23Companion(Object marker) {
    }

    public ObjectType getType() {
        return ReferencedType23.type;
    }
}
