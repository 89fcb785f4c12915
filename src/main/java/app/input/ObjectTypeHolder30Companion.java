package app.input;

/** The companion of ObjectTypeHolder30, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder30Companion {
    public ObjectTypeHolder30Companion(Object marker) {
    }
}
