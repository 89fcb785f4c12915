package checks

/** The null check that the generated adapters make on the values that they are handed. */
object ValueChecker {
    @JvmStatic
    fun check(value: Any?) {
        if (value == null) {
            throw NullPointerException()
        }
    }
}
