package app.input;

/** The companion of SchemaObject43, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject43Companion {
    public SchemaObject43Companion(Object marker) {
    }
}
