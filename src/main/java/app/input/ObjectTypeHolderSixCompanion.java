package app.input;

/** The companion of ObjectTypeHolderSix, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderSixCompanion {
    public ObjectTypeHolderSixCompanion(Object marker) {
    }
}
