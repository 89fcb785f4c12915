package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject40, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject40Companion {
    public SchemaObject40Companion(Object marker) {
    }

    public ObjectType getObjectType() {
        return SchemaObject40.type;
    }
}
