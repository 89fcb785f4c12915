package app.input;

/** The companion of PlainObjectTypeE, as its callers reach it: hands out the schema type that it holds. */
public final class PlainObjectTypeECompanion {
    public PlainObjectTypeECompanion(Object marker) {
    }
}
