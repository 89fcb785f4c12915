package app.input;

/** The companion of SchemaObject42, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject42Companion {
    public SchemaObject42Companion(Object marker) {
    }
}
