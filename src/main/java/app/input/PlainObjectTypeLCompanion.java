package app.input;

/** The companion of PlainObjectTypeL, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeLCompanion {
    public PlainObjectTypeLCompanion(Object marker) {
    }
}
