package app.input;

/** The companion of ThreeInterfaceObjectTypeA, as its callers reach it: hands out the schema type that it holds. */
public final class WrappedObjectAdapter {
    public WrappedObjectAdapter(Object marker) {
    }
}
