package app.input;

/** The companion of SchemaObject05, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject05Companion {
    public SchemaObject05Companion(Object marker) {
    }
}
