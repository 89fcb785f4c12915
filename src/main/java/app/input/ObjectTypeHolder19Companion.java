package app.input;

/** The companion of ObjectTypeHolder19, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder19Companion {
    public ObjectTypeHolder19Companion(Object marker) {
    }
}
