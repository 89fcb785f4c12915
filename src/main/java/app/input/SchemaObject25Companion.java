package app.input;

/** The companion of SchemaObject25, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject25Companion {
    public SchemaObject25Companion(Object marker) {
    }
}
