package app.input;

/** The companion of ObjectTypeHolder36, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder36Companion {
    public ObjectTypeHolder36Companion(Object marker) {
    }
}
