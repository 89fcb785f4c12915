package app.input;

/** The companion of SchemaObject03, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject03Companion {
    public SchemaObject03Companion(Object marker) {
    }
}
