package app.input;

/** The companion of UnionTypeHolder44, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolder44Companion {
    public UnionTypeHolder44Companion(Object marker) {
    }
}
