package app.input;

/** The companion of UnionTypeHolder43, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolder43Companion {
    public UnionTypeHolder43Companion(Object marker) {
    }
}
