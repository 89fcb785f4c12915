package app.input;

/** The companion of UnionTypeD, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeDCompanion {
    public UnionTypeDCompanion(Object marker) {
    }
}
