package app.input;

/** The companion of ObjectTypeHolderFortyOne, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortyOneCompanion {
    public ObjectTypeHolderFortyOneCompanion(Object marker) {
    }
}
