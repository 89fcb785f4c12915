package app.error;

/** The MSL errors of the key store and of entity authentication, under their obfuscated names. */
public final class k_2 {
    public static final MslError O = new MslError(StringDecoder.decode(""), 9201, ErrorCategory.PRIMARY);
    public static final MslError P = new MslError(StringDecoder.decode(""), 9202, ErrorCategory.PRIMARY);
    public static final MslError S = new MslError(StringDecoder.decode(""), 9203, ErrorCategory.PRIMARY);
    public static final MslError b0 = new MslError(StringDecoder.decode(""), 9204, ErrorCategory.PRIMARY);
    public static final MslError c0 = new MslError(StringDecoder.decode(""), 9205, ErrorCategory.PRIMARY);
    public static final MslError i0 = new MslError(StringDecoder.decode(""), 9206, ErrorCategory.GROUP_1000);

    private k_2() {
    }
}
