package app.input;

/** The companion of ObjectTypeHolderThree, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThreeCompanion {
    public ObjectTypeHolderThreeCompanion(Object marker) {
    }
}
