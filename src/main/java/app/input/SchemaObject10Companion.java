package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject10, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject10Companion {
    public SchemaObject10Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject10.type;
    }
}
