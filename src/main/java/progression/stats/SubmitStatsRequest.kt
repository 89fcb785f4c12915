/*
 * Holds the log tag, log messages and the error extension key and value that StatSubmitterImpl
 * uses, each decoded through StringDecoder once when the object first initialises.
 */
package progression.stats

internal object SubmitStatsRequest {
    lateinit var logTag: String
    lateinit var startMessage: String
    lateinit var failurePrefix: String
    lateinit var extensionKey: String
    lateinit var extensionValue: String
    lateinit var illegalStateMessage: String
    init {
        initStrings()
    }

    /**
     * With constructed set to true the assignments run twice, after the nested call with false;
     * the default call from init runs them once.
     */
    private fun initStrings(constructed: Boolean = false) {
        if (constructed) {
            initStrings(false)
        }
        logTag = StringDecoder.decode("")
        startMessage = StringDecoder.decode("")
        failurePrefix = StringDecoder.decode("")
        extensionKey = StringDecoder.decode("")
        extensionValue = StringDecoder.decode("")
        illegalStateMessage = StringDecoder.decode("")
    }
}
