package app.input;

/** The companion of ObjectTypeHolder6, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder6Companion {
    public ObjectTypeHolder6Companion(Object marker) {
    }
}
