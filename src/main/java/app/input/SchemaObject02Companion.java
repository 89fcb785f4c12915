package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject02, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject02Companion {
    public SchemaObject02Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject02.type;
    }
}
