package app.input;

/** The companion of ObjectTypeHolderTwentyNine, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderTwentyNineCompanion {
    public ObjectTypeHolderTwentyNineCompanion(Object marker) {
    }
}
