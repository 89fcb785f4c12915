package app.input;

/** The companion of ObjectTypeHolderTwo, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderTwoCompanion {
    public ObjectTypeHolderTwoCompanion(Object marker) {
    }
}
