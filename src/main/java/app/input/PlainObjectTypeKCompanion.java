package app.input;

/** The companion of PlainObjectTypeK, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeKCompanion {
    public PlainObjectTypeKCompanion(Object marker) {
    }
}
