package app.input;

/** The companion of ObjectTypeHolderTen, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderTenCompanion {
    public ObjectTypeHolderTenCompanion(Object marker) {
    }
}
