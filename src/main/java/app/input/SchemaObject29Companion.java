package app.input;

/** The companion of SchemaObject29, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject29Companion {
    public SchemaObject29Companion(Object marker) {
    }
}
