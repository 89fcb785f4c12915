package app.playeraccess

/** Takes the failures of the player-access requests: a result code, a message and the stack trace if any. */
interface ErrorReporter {
    fun reportError(code: Int, message: String?, stackTrace: String?)
}
