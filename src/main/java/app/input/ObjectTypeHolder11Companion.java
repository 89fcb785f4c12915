package app.input;

/** The companion of ObjectTypeHolder11, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder11Companion {
    public ObjectTypeHolder11Companion(Object marker) {
    }
}
