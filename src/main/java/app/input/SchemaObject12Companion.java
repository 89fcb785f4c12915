package app.input;

import com.apollographql.apollo3.api.ObjectType;

/** The companion of SchemaObject12, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject12Companion {
    public SchemaObject12Companion(Object marker) {
    }

    public ObjectType getType() {
        return SchemaObject12.type;
    }
}
