package app.input;

/** The companion of ObjectTypeHolderTwelve, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderTwelveCompanion {
    public ObjectTypeHolderTwelveCompanion(Object marker) {
    }
}
