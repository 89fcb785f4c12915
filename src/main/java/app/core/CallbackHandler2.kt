/*
 * Handler on the given looper that dispatches messages normally but catches any Exception thrown
 * during dispatch and reports it to the StatsManager with code -1.
 */
package app.core

import android.os.Handler
import android.os.Looper
import android.os.Message

class CallbackHandler2(
    looper: Looper,
    private val listener: StatsManager,
) : Handler(looper) {

    override fun dispatchMessage(msg: Message) {
        try {
            super.dispatchMessage(msg)
        } catch (e: Exception) {
            listener.reportError(-1, e)
        }
    }
}
