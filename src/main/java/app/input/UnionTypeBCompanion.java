package app.input;

/** The companion of UnionTypeB, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeBCompanion {
    public UnionTypeBCompanion(Object marker) {
    }
}
