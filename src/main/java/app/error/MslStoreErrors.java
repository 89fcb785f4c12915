/*
 * Holds the MSL errors of the key store and of entity authentication as shared constants, with
 * codes 9201 to 9206.
 */
package app.error;

/** The MSL errors of the key store and of entity authentication. */
public final class MslStoreErrors {
    public static final MslError USER_NOT_BOUND_TO_ENTITY = new MslError(StringDecoder.decode(""), 9201, ErrorCategory.PRIMARY);
    public static final MslError USER_WITHOUT_ENTITY = new MslError(StringDecoder.decode(""), 9202, ErrorCategory.PRIMARY);
    public static final MslError USER_BOUND_TO_NO_ENTITY = new MslError(StringDecoder.decode(""), 9203, ErrorCategory.PRIMARY);
    public static final MslError TOKEN_ENTITY_NOT_FOUND = new MslError(StringDecoder.decode(""), 9204, ErrorCategory.PRIMARY);
    public static final MslError TOKEN_USER_NOT_FOUND = new MslError(StringDecoder.decode(""), 9205, ErrorCategory.PRIMARY);
    /**
     * This is the only one of the six not in PRIMARY: GROUP_1000 puts 3 in the response code,
     * where PRIMARY puts 1.
     */
    public static final MslError ENTITY_NOT_AUTHORIZED = new MslError(StringDecoder.decode(""), 9206, ErrorCategory.GROUP_1000);

    private MslStoreErrors() {
    }
}
