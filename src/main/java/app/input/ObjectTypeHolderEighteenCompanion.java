package app.input;

/** The companion of ObjectTypeHolderEighteen, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderEighteenCompanion {
    public ObjectTypeHolderEighteenCompanion(Object marker) {
    }
}
