package app.input;

/** The companion of ObjectTypeHolder55, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder55Companion {
    public ObjectTypeHolder55Companion(Object marker) {
    }
}
