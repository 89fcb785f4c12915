package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of SchemaInterface27, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaInterface27Companion {
    public SchemaInterface27Companion(Object marker) {
    }

    public InterfaceType getType() {
        return SchemaInterface27.type;
    }
}
