package app.input;

/** The companion of ObjectTypeHolder37, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder37Companion {
    public ObjectTypeHolder37Companion(Object marker) {
    }
}
