package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject44, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject44Companion {
    public SchemaObject44Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject44.type;
    }
}
