package app.input;

/** The companion of ObjectTypeHolderThirtyNine, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirtyNineCompanion {
    public ObjectTypeHolderThirtyNineCompanion(Object marker) {
    }
}
