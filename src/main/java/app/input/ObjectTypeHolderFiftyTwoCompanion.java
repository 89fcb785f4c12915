package app.input;

/** The companion of ObjectTypeHolderFiftyTwo, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFiftyTwoCompanion {
    public ObjectTypeHolderFiftyTwoCompanion(Object marker) {
    }
}
