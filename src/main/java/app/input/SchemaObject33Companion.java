package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject33, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject33Companion {
    public SchemaObject33Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject33.type;
    }
}
