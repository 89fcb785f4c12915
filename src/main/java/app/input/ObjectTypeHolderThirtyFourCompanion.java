package app.input;

/** The companion of ObjectTypeHolderThirtyFour, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirtyFourCompanion {
    public ObjectTypeHolderThirtyFourCompanion(Object marker) {
    }
}
