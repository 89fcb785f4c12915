package app.input;

/** The companion of ObjectTypeHolder14, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder14Companion {
    public ObjectTypeHolder14Companion(Object marker) {
    }
}
