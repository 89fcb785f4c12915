package app.input;

/** The companion of ObjectTypeHolderOne, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderOneCompanion {
    public ObjectTypeHolderOneCompanion(Object marker) {
    }
}
