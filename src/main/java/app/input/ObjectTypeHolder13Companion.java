package app.input;

/** The companion of ObjectTypeHolder13, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder13Companion {
    public ObjectTypeHolder13Companion(Object marker) {
    }
}
