package app.input;

/** The companion of SchemaCustomScalar19, as its callers reach it: hands out the schema type that it holds. */
public final class SchemaCustomScalar19Companion {
    public SchemaCustomScalar19Companion(Object marker) {
    }
}
