package app.input;

/** The companion of ReadReceiptSuccess, as its callers reach it: hands out the schema type that it holds. */
public final class ReadReceiptSuccessCompanion {
    public ReadReceiptSuccessCompanion(Object marker) {
    }
}
