package app.input;

/** The companion of ObjectTypeHolderFortyEight, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortyEightCompanion {
    public ObjectTypeHolderFortyEightCompanion(Object marker) {
    }
}
