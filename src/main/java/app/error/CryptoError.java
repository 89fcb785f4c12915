/*
 * Holds the MSL errors of the session's crypto as shared constants. They have codes 9301 to 9307,
 * all in the PRIMARY category, whose response code number is 1.
 */
package app.error;

/** The MSL errors of the session's crypto. */
public final class CryptoError {
    public static final MslError ENCRYPT_KEY_MISSING = new MslError(StringDecoder.decode(""), 9301, ErrorCategory.PRIMARY);
    public static final MslError DECRYPT_KEY_MISSING = new MslError(StringDecoder.decode(""), 9302, ErrorCategory.PRIMARY);
    public static final MslError SIGN_KEY_MISSING = new MslError(StringDecoder.decode(""), 9303, ErrorCategory.PRIMARY);
    public static final MslError VERIFY_KEY_MISSING = new MslError(StringDecoder.decode(""), 9304, ErrorCategory.PRIMARY);
    public static final MslError VERIFY_ENCODING_FAILURE = new MslError(StringDecoder.decode(""), 9305, ErrorCategory.PRIMARY);
    public static final MslError DRM_FAILURE = new MslError(StringDecoder.decode(""), 9306, ErrorCategory.PRIMARY);
    public static final MslError PAYLOAD_VERIFICATION_FAILED = new MslError(StringDecoder.decode(""), 9307, ErrorCategory.PRIMARY);

    /**
     * The private constructor keeps this class a holder of constants that is never instantiated.
     */
    private CryptoError() {
    }
}
