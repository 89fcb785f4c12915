package app.input;

import com.apollographql.apollo3.api.UnionType;

/** The companion of SchemaUnion34, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion34Companion {
    public SchemaUnion34Companion(Object marker) {
    }

    public UnionType getType() {
        return SchemaUnion34.type;
    }
}
