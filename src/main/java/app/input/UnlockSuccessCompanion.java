package app.input;

/** The companion of UnlockSuccess, as its callers reach it: hands out the schema type that it holds. */
public final class UnlockSuccessCompanion {
    public UnlockSuccessCompanion(Object marker) {
    }
}
