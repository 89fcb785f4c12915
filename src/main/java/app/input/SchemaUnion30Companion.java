package app.input;

/** The companion of SchemaUnion30, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion30Companion {
    public SchemaUnion30Companion(Object marker) {
    }
}
