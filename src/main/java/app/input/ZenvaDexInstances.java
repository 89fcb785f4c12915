package app.input;

/** The companion of PlainObjectTypeF, as its callers reach it: hands out the schema type that it holds. */
public final class ZenvaDexInstances {
    public ZenvaDexInstances(Object marker) {
    }
}
