package app.input;

/** The companion of ObjectTypeHolderThirtyFive, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirtyFiveCompanion {
    public ObjectTypeHolderThirtyFiveCompanion(Object marker) {
    }
}
