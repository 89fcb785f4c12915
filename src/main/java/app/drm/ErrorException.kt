/*
 * Defines a Throwable subclass that carries a message and an optional cause. Its companion fills
 * two string fields through ErrorReporter.decodeString when the class is first loaded.
 */
package app.drm

class ErrorException : Throwable {
    companion object {
        lateinit var messageName: String
        lateinit var causeName: String

        init {
            initStrings(false)
        }

        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            messageName = ErrorReporter.decodeString("")
            causeName = ErrorReporter.decodeString("")
        }
    }

    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
