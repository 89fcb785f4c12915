package app.input;

/** The companion of ObjectTypeHolder7, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolder7Companion {
    public ObjectTypeHolder7Companion(Object marker) {
    }
}
