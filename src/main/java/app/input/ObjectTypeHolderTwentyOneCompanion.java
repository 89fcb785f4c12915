package app.input;

/** The companion of ObjectTypeHolderTwentyOne, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderTwentyOneCompanion {
    public ObjectTypeHolderTwentyOneCompanion(Object marker) {
    }
}
