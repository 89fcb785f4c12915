package app.input;

/** The companion of PlainObjectTypeJ, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeJCompanion {
    public PlainObjectTypeJCompanion(Object marker) {
    }
}
