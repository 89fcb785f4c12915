package app.input;

/** The companion of ObjectTypeHolderFifty, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFiftyCompanion {
    public ObjectTypeHolderFiftyCompanion(Object marker) {
    }
}
