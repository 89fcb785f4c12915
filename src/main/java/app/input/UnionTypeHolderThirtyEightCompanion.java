package app.input;

/** The companion of UnionTypeHolderThirtyEight, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolderThirtyEightCompanion {
    public UnionTypeHolderThirtyEightCompanion(Object marker) {
    }
}
