package app.input;

/** The companion of ObjectTypeHolderThirteen, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderThirteenCompanion {
    public ObjectTypeHolderThirteenCompanion(Object marker) {
    }
}
