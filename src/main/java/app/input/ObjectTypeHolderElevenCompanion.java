package app.input;

/** The companion of ObjectTypeHolderEleven, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderElevenCompanion {
    public ObjectTypeHolderElevenCompanion(Object marker) {
    }
}
