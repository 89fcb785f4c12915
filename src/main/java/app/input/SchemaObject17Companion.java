package app.input;

/** The companion of SchemaObject17, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject17Companion {
    public SchemaObject17Companion(Object marker) {
    }
}
