package app.input;

/** The companion of SchemaObject39, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject39Companion {
    public SchemaObject39Companion(Object marker) {
    }
}
