package app.input;

/** The companion of ObjectTypeHolder3, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder3Companion {
    public ObjectTypeHolder3Companion(Object marker) {
    }
}
