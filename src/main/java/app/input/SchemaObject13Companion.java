package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject13, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject13Companion {
    public SchemaObject13Companion(Object marker) {
    }

    public ObjectType getObjectType() {
        return SchemaObject13.type;
    }
}
