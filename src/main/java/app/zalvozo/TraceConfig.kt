/*
 * Describes one tracker: its trace type, the views that bind it, its duration in milliseconds, and
 * the listener handed to the tracker. toString joins these with labels that the companion decodes
 * once when the class is initialised.
 */
package app.zalvozo

import com.netflix.cl.model.AppView
import r4.TraceListener
import r4.TraceType

data class TraceConfig(
    val type: TraceType,
    val views: List<AppView>,
    val durationMs: Long,
    val listener: TraceListener
) {

    /**
     * Output order is prefix, type, views, durationMs, listener, then a closing parenthesis; each
     * label comes after the value it follows.
     */
    override fun toString(): String {
        return "$toStringPrefix$type$typeLabel$views$viewsLabel$durationMs$durationLabel$listener)"
    }

    companion object {
        private var toStringPrefix = ""
        private var typeLabel = ""
        private var viewsLabel = ""
        private var durationLabel = ""

        init {
            initStrings(false)
        }

        private fun initStrings(fix: Boolean) {
            if (fix) initStrings(false)

            viewsLabel = BackgroundHandler.decode("")
            typeLabel = BackgroundHandler.decode("")
            toStringPrefix = BackgroundHandler.decode("")
            durationLabel = BackgroundHandler.decode("")
        }
    }
}
