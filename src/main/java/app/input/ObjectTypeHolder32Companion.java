package app.input;

/** The companion of ObjectTypeHolder32, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder32Companion {
    public ObjectTypeHolder32Companion(Object marker) {
    }
}
