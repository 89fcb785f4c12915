package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject22, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject22Companion {
    public SchemaObject22Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject22.type;
    }
}
