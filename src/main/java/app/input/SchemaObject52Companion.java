package app.input;

/** The companion of SchemaObject52, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject52Companion {
    public SchemaObject52Companion(Object marker) {
    }
}
