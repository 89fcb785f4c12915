package app.input;

import com.apollographql.apollo3.api.UnionType;

/** The companion of UnionTypeHolder17, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolder17Companion {
    public UnionTypeHolder17Companion(Object marker) {
    }

    public UnionType getType() {
        return UnionTypeHolder17.type;
    }
}
