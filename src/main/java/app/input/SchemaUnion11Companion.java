package app.input;

/** The companion of SchemaUnion11, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion11Companion {
    public SchemaUnion11Companion(Object marker) {
    }
}
