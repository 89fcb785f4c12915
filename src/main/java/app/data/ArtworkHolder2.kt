/*
 * Wraps one nullable LabelData and prints it after a prefix that the companion sets on first use.
 */
package app.data

data class ArtworkHolder2(
    val artwork: LabelData?
) {
    override fun toString(): String {
        // A null artwork prints as the text null, because string concatenation converts it.
        return toStringPrefix + artwork + ')'
    }

    companion object {
        init {
            initStrings(false)
        }

        lateinit var toStringPrefix: String

        fun initStrings(reinit: Boolean) {
            if (reinit) initStrings(false)

            toStringPrefix = decodeString(
                ""
            )
        }
    }
}
