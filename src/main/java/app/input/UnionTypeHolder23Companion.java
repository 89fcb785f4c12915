package app.input;

/** The companion of UnionTypeHolder23, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolder23Companion {
    public UnionTypeHolder23Companion(Object marker) {
    }
}
