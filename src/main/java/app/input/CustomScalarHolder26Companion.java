package app.input;

/** The companion of CustomScalarHolder26, as its callers reach it: hands out the schema type that it holds. */
public final class CustomScalarHolder26Companion {
    public CustomScalarHolder26Companion(Object marker) {
    }
}
