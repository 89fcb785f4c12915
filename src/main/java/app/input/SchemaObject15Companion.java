package app.input;

/** The companion of SchemaObject15, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaObject15Companion {
    public SchemaObject15Companion(Object marker) {
    }
}
