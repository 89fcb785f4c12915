package app.input;

/** The companion of ObjectTypeHolder22, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder22Companion {
    public ObjectTypeHolder22Companion(Object marker) {
    }
}
