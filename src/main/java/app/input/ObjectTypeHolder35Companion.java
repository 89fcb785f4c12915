package app.input;

/** The companion of ObjectTypeHolder35, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder35Companion {
    public ObjectTypeHolder35Companion(Object marker) {
    }
}
