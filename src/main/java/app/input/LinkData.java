package app.input;

/** The companion of TwoInterfaceObjectTypeA, as its callers reach it: hands out the schema type that it holds. */
public final class LinkData {
    public LinkData(Object marker) {
    }
}
