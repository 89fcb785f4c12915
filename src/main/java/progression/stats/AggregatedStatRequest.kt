/*
 * Holds the extension key and value that the aggregated stat client matches on, its no-data
 * message and a spare message, all decoded once when the object first initialises, plus the
 * mutable guardSeed integer.
 */
package progression.stats

internal object AggregatedStatRequest {
    lateinit var extensionValue: String
    lateinit var extensionKey: String
    lateinit var noDataMessage: String
    lateinit var illegalStateMessage: String
    var guardSeed = 8528
    init {
        initStrings()
    }

    private fun initStrings(constructed: Boolean = false) {
        if (constructed) {
            initStrings(false)
        }
        extensionValue = StringDecoder.decode("")
        extensionKey = StringDecoder.decode("")
        noDataMessage = StringDecoder.decode("")
        illegalStateMessage = StringDecoder.decode("")
    }
}
