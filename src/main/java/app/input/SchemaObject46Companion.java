package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject46, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject46Companion {
    public SchemaObject46Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject46.type;
    }
}
