package app.input;

/** The companion of SchemaUnion31, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion31Companion {
    public SchemaUnion31Companion(Object marker) {
    }
}
