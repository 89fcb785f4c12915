package app.input;

/** The companion of HandleUnavailableFlag, as its callers reach it: hands out the schema type that it holds. */
public final class HandleUnavailableFlagCompanion {
    public HandleUnavailableFlagCompanion(Object marker) {
    }
}
