package com.netflix.games.errors

/** The error codes of the SDK's results, and the names that the events report them under. */
object ErrorCodes {
    private enum class Code(val value: Int) {
        OK(0),
        ERROR_UNKNOWN(-1),
        ERROR_PLATFORM_NOT_INITIALIZED(-2),
        ERROR_USER_PROFILE_NOT_SELECTED(-3),
        ERROR_PROFILE_CHANGED(-4),
        ERROR_TIMEOUT(-6),
        ERROR_NETWORK(-7),
        ERROR_RETRYABLE(-8),
    }

    /** The name of the error [code]; a code without a name is reported as its number. */
    @JvmStatic
    fun getErrorString(code: Int): String =
        Code.values().firstOrNull { it.value == code }?.name ?: code.toString()
}
