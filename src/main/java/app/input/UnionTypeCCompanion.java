package app.input;

/** The companion of UnionTypeC, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeCCompanion {
    public UnionTypeCCompanion(Object marker) {
    }
}
