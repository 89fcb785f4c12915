package app.input

/** Why a sign-in failed; ErrorStatusMapper maps each entry, by its declaration order, to a login status. */
enum class ErrorCause(val rawValue: String) {
    INVALID_CREDENTIALS(StringDecoder.decode("")),
    INVALID_PASSWORD(StringDecoder.decode("")),
    ACCOUNT_NOT_FOUND(StringDecoder.decode("")),
    ACCOUNT_LOCKED(StringDecoder.decode("")),
    THROTTLED(StringDecoder.decode("")),
    NOT_MEMBER(StringDecoder.decode("")),
    MEMBERSHIP_ENDED(StringDecoder.decode("")),
    FAILED(StringDecoder.decode("")),
    VERIFICATION_REQUIRED(StringDecoder.decode("")),
    UNKNOWN__(StringDecoder.decode(""));
}
