package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject35, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject35Companion {
    public SchemaObject35Companion(Object marker) {
    }

    public ObjectType getObjectType() {
        return SchemaObject35.type;
    }
}
