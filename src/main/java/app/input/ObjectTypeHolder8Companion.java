package app.input;

/** The companion of ObjectTypeHolder8, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder8Companion {
    public ObjectTypeHolder8Companion(Object marker) {
    }
}
