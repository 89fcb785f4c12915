package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of SchemaInterface01, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaInterface01Companion {
    public SchemaInterface01Companion(Object marker) {
    }

    public InterfaceType getType() {
        return SchemaInterface01.type;
    }
}
