package app.input;

/** The companion of ObjectTypeHolder54, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder54Companion {
    public ObjectTypeHolder54Companion(Object marker) {
    }
}
