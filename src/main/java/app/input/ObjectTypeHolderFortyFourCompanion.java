package app.input;

/** The companion of ObjectTypeHolderFortyFour, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortyFourCompanion {
    public ObjectTypeHolderFortyFourCompanion(Object marker) {
    }
}
