package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject24, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject24Companion {
    public SchemaObject24Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject24.type;
    }
}
