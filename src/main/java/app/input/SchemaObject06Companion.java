package app.input;

/** The companion of SchemaObject06, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject06Companion {
    public SchemaObject06Companion(Object marker) {
    }
}
