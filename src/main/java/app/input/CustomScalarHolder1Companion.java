package app.input;

/** The companion of CustomScalarHolder1, as its callers reach it: hands out the schema type that it holds. */
public final class CustomScalarHolder1Companion {
    public CustomScalarHolder1Companion(Object marker) {
    }
}
