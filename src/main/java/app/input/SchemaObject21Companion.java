package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject21, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject21Companion {
    public SchemaObject21Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject21.type;
    }
}
