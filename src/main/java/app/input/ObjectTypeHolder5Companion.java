package app.input;

/** The companion of ObjectTypeHolder5, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder5Companion {
    public ObjectTypeHolder5Companion(Object marker) {
    }
}
