package app.input;

/** The companion of SchemaUnion36, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaUnion36Companion {
    public SchemaUnion36Companion(Object marker) {
    }
}
