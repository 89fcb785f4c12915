package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of ReferencedType19, as its callers reach it: hands out the schema type that it holds. */
public final class ReferencedType19Companion {
    public ReferencedType19Companion(Object marker) {
    }

    public ObjectType getType() {
        return ReferencedType19.type;
    }
}
