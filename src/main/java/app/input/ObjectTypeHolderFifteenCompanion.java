package app.input;

/** The companion of ObjectTypeHolderFifteen, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFifteenCompanion {
    public ObjectTypeHolderFifteenCompanion(Object marker) {
    }
}
