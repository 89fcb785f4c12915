/*
 * Keeps certain work on a single named thread. assertOnExpectedThread compares the current
 * thread's name with a decoded expected name and throws IllegalStateException on any mismatch.
 */
package metrics

/**
 * Ensures that certain operations are performed on a specific expected thread.
 */
object ThreadGuard {
    private lateinit var nullMessage: String
    private lateinit var threadSuffix: String
    private lateinit var expectedThreadName: String
    private lateinit var threadPrefix: String

    init {
        initStrings(false)
    }

    @JvmStatic
    fun initStrings(reload: Boolean) {
        if (reload) initStrings(false)
        nullMessage = StringDecoder.decode("")
        threadSuffix = StringDecoder.decode("")
        expectedThreadName = StringDecoder.decode("")
        threadPrefix = StringDecoder.decode("")
    }

    @JvmStatic
    fun assertOnExpectedThread() {
        val expected = expectedThreadName
        if (expected != Thread.currentThread().name) {
            // The message names the offending thread, placed between the decoded prefix and
            // suffix.
            throw IllegalStateException("$threadPrefix${Thread.currentThread().name}$threadSuffix".toString())
        }
    }
}
