package codec

/**
 * The kind of service endpoint that a secure-message request goes to; the session builds the
 * request's URL from it and the request's own URL.
 */
enum class StringDecoder {
    DEFAULT,
}
