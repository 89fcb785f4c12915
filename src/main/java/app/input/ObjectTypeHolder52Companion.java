package app.input;

/** The companion of ObjectTypeHolder52, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder52Companion {
    public ObjectTypeHolder52Companion(Object marker) {
    }
}
