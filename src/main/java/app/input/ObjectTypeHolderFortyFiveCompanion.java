package app.input;

/** The companion of ObjectTypeHolderFortyFive, as its callers reach it: hands out the schema type that it holds. */
public final class ObjectTypeHolderFortyFiveCompanion {
    public ObjectTypeHolderFortyFiveCompanion(Object marker) {
    }
}
