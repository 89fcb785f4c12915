package app.input;

/** The companion of SchemaObject26, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject26Companion {
    public SchemaObject26Companion(Object marker) {
    }
}
