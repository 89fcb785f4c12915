package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject09, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject09Companion {
    public SchemaObject09Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject09.type;
    }
}
