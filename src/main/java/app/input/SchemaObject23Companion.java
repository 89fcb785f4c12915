package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject23, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject23Companion {
    public SchemaObject23Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject23.type;
    }
}
