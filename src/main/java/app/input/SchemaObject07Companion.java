package app.input;

/** The companion of SchemaObject07, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject07Companion {
    public SchemaObject07Companion(Object marker) {
    }
}
