package app.input;

/** The companion of ObjectTypeHolder41, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder41Companion {
    public ObjectTypeHolder41Companion(Object marker) {
    }
}
