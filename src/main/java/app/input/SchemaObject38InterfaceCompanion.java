package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of SchemaObject38Interface, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject38InterfaceCompanion {
    public SchemaObject38InterfaceCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return SchemaObject38Interface.type;
    }
}
