package app.input;

/** The companion of ObjectTypeHolderThirtySix, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirtySixCompanion {
    public ObjectTypeHolderThirtySixCompanion(Object marker) {
    }
}
