package app.input;

/** The companion of TwoInterfaceObjectTypeB, as its callers reach it: hands out the schema type that it holds. */
public final class DetailsData {
    public DetailsData(Object marker) {
    }
}
