package app.input;

import com.apollographql.apollo3.api.InterfaceType;

/** The companion of SchemaObject39Interface, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject39InterfaceCompanion {
    public SchemaObject39InterfaceCompanion(Object marker) {
    }

    public InterfaceType getType() {
        return SchemaObject39Interface.type;
    }
}
