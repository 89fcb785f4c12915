package app.retry

/** Checks the token that the service asked a request to be sent again with. */
object TokenValidator {
    @JvmStatic
    fun isValid(token: String?): Boolean = !token.isNullOrBlank()
}
