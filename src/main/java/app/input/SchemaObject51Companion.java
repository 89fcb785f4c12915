package app.input;

/** The companion of SchemaObject51, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject51Companion {
    public SchemaObject51Companion(Object marker) {
    }
}
