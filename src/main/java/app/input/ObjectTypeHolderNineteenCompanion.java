package app.input;

/** The companion of ObjectTypeHolderNineteen, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderNineteenCompanion {
    public ObjectTypeHolderNineteenCompanion(Object marker) {
    }
}
