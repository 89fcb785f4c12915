package app.input;

/** The companion of SchemaObject50, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject50Companion {
    public SchemaObject50Companion(Object marker) {
    }
}
