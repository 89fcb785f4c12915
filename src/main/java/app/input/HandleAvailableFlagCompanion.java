package app.input;

/** The companion of HandleAvailableFlag, as its callers reach it: hands out the schema type that it holds. */
public final class HandleAvailableFlagCompanion {
    public HandleAvailableFlagCompanion(Object marker) {
    }
}
