package app.input;

/** The companion of PlainObjectTypeG, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeGCompanion {
    public PlainObjectTypeGCompanion(Object marker) {
    }
}
