package app.input;

/** The companion of ObjectTypeHolder49, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder49Companion {
    public ObjectTypeHolder49Companion(Object marker) {
    }
}
