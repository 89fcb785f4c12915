package app.input;

/** The companion of SchemaObject38, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject38Companion {
    public SchemaObject38Companion(Object marker) {
    }
}
