package app.input;

/** The companion of ObjectTypeHolder29, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder29Companion {
    public ObjectTypeHolder29Companion(Object marker) {
    }
}
