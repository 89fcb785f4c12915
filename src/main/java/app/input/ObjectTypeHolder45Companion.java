package app.input;

/** The companion of ObjectTypeHolder45, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder45Companion {
    public ObjectTypeHolder45Companion(Object marker) {
    }
}
