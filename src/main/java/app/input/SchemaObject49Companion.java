package app.input;

/** The companion of SchemaObject49, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject49Companion {
    public SchemaObject49Companion(Object marker) {
    }
}
