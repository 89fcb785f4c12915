package app.input;

/** The companion of UnionTypeHolderTwentySeven, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolderTwentySevenCompanion {
    public UnionTypeHolderTwentySevenCompanion(Object marker) {
    }
}
