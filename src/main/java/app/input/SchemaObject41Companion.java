package app.input;

/** The companion of SchemaObject41, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject41Companion {
    public SchemaObject41Companion(Object marker) {
    }
}
