package app.input;

/** The companion of App2, as its callers reach it: hands out the schema type that it holds. */
public final class App2Companion {
    public App2Companion(Object marker) {
    }
}
