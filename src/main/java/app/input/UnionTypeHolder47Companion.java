package app.input;

/** The companion of UnionTypeHolder47, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolder47Companion {
    public UnionTypeHolder47Companion(Object marker) {
    }
}
