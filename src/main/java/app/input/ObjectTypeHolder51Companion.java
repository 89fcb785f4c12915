package app.input;

/** The companion of ObjectTypeHolder51, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder51Companion {
    public ObjectTypeHolder51Companion(Object marker) {
    }
}
