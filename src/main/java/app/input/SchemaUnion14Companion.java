package app.input;

/** The companion of SchemaUnion14, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion14Companion {
    public SchemaUnion14Companion(Object marker) {
    }
}
