package app.session

/** How a request about a player handle (a check of its availability, or setting it) ended. */
enum class HandleStatus {
    SUCCESS,
    AVAILABLE,
    NOT_AVAILABLE,
    HANDLE_TAKEN,
    HANDLE_REJECTED,
    BLOCKED,
    INVALID,
    UNAVAILABLE,
    CONFLICT,
    FAILED,
    REQUEST_FAILED,
    NETWORK_ERROR,
    DNS_ERROR,
    SERVER_ERROR,
    API_ERROR,
    ERROR,
    UNEXPECTED_RESPONSE,
    UNKNOWN,
}
