package app.input;

/** The companion of UnionTypeHolderThirty, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolderThirtyCompanion {
    public UnionTypeHolderThirtyCompanion(Object marker) {
    }
}
