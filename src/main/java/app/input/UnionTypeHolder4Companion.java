package app.input;

/** The companion of UnionTypeHolder4, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolder4Companion {
    public UnionTypeHolder4Companion(Object marker) {
    }
}
