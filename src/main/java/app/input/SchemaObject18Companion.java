package app.input;

/** The companion of SchemaObject18, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject18Companion {
    public SchemaObject18Companion(Object marker) {
    }
}
