package app.input;

/** The companion of ObjectTypeHolder53, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder53Companion {
    public ObjectTypeHolder53Companion(Object marker) {
    }
}
