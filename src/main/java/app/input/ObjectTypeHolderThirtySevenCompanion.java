package app.input;

/** The companion of ObjectTypeHolderThirtySeven, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirtySevenCompanion {
    public ObjectTypeHolderThirtySevenCompanion(Object marker) {
    }
}
