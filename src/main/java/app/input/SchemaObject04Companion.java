package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject04, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject04Companion {
    public SchemaObject04Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject04.type;
    }
}
