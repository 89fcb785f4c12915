package app.input;

/** The companion of UnionTypeHolderTwentyFive, as its callers reach it: hands out the schema type that it holds. */
public final class UnionTypeHolderTwentyFiveCompanion {
    public UnionTypeHolderTwentyFiveCompanion(Object marker) {
    }
}
