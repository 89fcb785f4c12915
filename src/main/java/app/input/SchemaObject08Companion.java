package app.input;

/** The companion of SchemaObject08, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject08Companion {
    public SchemaObject08Companion(Object marker) {
    }
}
