package app.error;

/**
 * An MSL error: its message, its internal code and the category that tells the client what to do.
 */
public class MslError {
    public final String message;
    public final int code;
    public final ErrorCategory category;

    public MslError(String message, int code, ErrorCategory category) {
        this.message = message;
        this.code = code;
        this.category = category;
    }

    /** The error's message. */
    public final String a() {
        return message;
    }

    @Override
    public String toString() {
        return new StringBuilder(StringDecoder.decode("")).append(code).append(StringDecoder.decode("")).append(message).toString();
    }
}
