package app.input;

/** The companion of ObjectTypeHolder15, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder15Companion {
    public ObjectTypeHolder15Companion(Object marker) {
    }
}
