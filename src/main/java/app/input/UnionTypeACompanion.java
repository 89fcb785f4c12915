package app.input;

/** The companion of UnionTypeA, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeACompanion {
    public UnionTypeACompanion(Object marker) {
    }
}
