package app.input;

/** The companion of ReadReceiptFailure, as its callers reach it: hands out the schema type that it holds. */
public final class ReadReceiptFailureCompanion {
    public ReadReceiptFailureCompanion(Object marker) {
    }
}
