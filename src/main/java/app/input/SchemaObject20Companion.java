package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject20, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject20Companion {
    public SchemaObject20Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject20.type;
    }
}
