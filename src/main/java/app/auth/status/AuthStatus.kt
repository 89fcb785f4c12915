package app.auth.status

/** How a request for an auth token ended. */
enum class AuthStatus {
    AUTHENTICATED,
    UNAUTHENTICATED,
    NETWORK_ERROR,
    SERVER_ERROR,
    ERROR,
    UNKNOWN
}
