package app.input;

/** The companion of SchemaUnion32, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion32Companion {
    public SchemaUnion32Companion(Object marker) {
    }
}
