package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject47, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject47Companion {
    public SchemaObject47Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject47.type;
    }
}
