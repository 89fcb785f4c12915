package app.error;

/** The MSL errors of the session agent's store and its responses. */
public final class MslErrorCode {
    public static final MslError INVALID_NAME = new MslError(StringDecoder.decode(""), 9101, ErrorCategory.PRIMARY);
    public static final MslError ENTRY_NOT_FOUND = new MslError(StringDecoder.decode(""), 9102, ErrorCategory.PRIMARY);
    public static final MslError UNEXPECTED_RESPONSE = new MslError(StringDecoder.decode(""), 9103, ErrorCategory.PRIMARY);

    private MslErrorCode() {
    }
}
