package app.input;

/** The companion of SchemaUnion16, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion16Companion {
    public SchemaUnion16Companion(Object marker) {
    }
}
