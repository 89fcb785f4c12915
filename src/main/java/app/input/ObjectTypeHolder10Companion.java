package app.input;

/** The companion of ObjectTypeHolder10, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder10Companion {
    public ObjectTypeHolder10Companion(Object marker) {
    }
}
