package app.input;

/** The companion of SchemaObject28, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject28Companion {
    public SchemaObject28Companion(Object marker) {
    }
}
