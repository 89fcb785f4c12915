package app.input;

/** The companion of ObjectTypeHolderTwentyFour, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderTwentyFourCompanion {
    public ObjectTypeHolderTwentyFourCompanion(Object marker) {
    }
}
