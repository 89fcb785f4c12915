package app.input;

/** The companion of ObjectTypeHolder38, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder38Companion {
    public ObjectTypeHolder38Companion(Object marker) {
    }
}
