package app.core

/** Ends the stat submissions that still wait for their result. */
interface StatTimeoutHandler {
    /** Hands every waiting submission the error [errorCode] and forgets it. */
    fun failPending(errorCode: Int)
}
