package app.input;

/** The companion of ObjectTypeHolderFourteen, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFourteenCompanion {
    public ObjectTypeHolderFourteenCompanion(Object marker) {
    }
}
