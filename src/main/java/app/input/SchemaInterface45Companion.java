package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of SchemaInterface45, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaInterface45Companion {
    public SchemaInterface45Companion(Object marker) {
    }

    public InterfaceType getType() {
        return SchemaInterface45.type;
    }
}
