package app.input;

/** The companion of CustomScalarHolder2, as its callers reach it: hands out the schema type that it holds. */
public final class CustomScalarHolder2Companion {
    public CustomScalarHolder2Companion(Object marker) {
    }
}
