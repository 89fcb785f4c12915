package app.input;

/** The companion of ObjectTypeHolderFortySeven, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortySevenCompanion {
    public ObjectTypeHolderFortySevenCompanion(Object marker) {
    }
}
