package app.input;

/** The companion of SchemaObject37, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject37Companion {
    public SchemaObject37Companion(Object marker) {
    }
}
