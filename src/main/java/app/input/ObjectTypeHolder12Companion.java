package app.input;

/** The companion of ObjectTypeHolder12, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder12Companion {
    public ObjectTypeHolder12Companion(Object marker) {
    }
}
