package app.input;

/** The companion of SchemaUnion48, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion48Companion {
    public SchemaUnion48Companion(Object marker) {
    }
}
