package app.error;

/** The MSL errors of the encoding layer. */
public final class CoreErrors {
    public static final MslError PARSE_FAILED = new MslError(StringDecoder.decode(""), 9001, ErrorCategory.PRIMARY);

    private CoreErrors() {
    }
}
