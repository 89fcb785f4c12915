package app.input;

/** The companion of UnionTypeHolder39, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolder39Companion {
    public UnionTypeHolder39Companion(Object marker) {
    }
}
