package app.input;

/** The companion of ObjectTypeHolderFive, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFiveCompanion {
    public ObjectTypeHolderFiveCompanion(Object marker) {
    }
}
