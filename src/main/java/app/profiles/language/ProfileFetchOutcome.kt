package app.profiles.language

/** How one attempt to send the profile's language ended: done, not to be tried again, or to be retried. */
enum class ProfileFetchOutcome {
    SUCCESS,
    ABORT,
    RETRY,
}
