/*
 * Timer task that fails one pending stat submission when its wait runs out. On run it logs, looks
 * up the pending record by its key in the StatsManager, and if one is there reports an error
 * result with code -6 for that stat through onStatResult. Its companion also supplies the string
 * decoder used for log text across this package.
 */
package app.core

import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.mediaclient.Log
import java.util.TimerTask

class StatTimeoutTask(
    private val owner: StatsManager,
    private val key: String,
) : TimerTask() {

    companion object {
        private val logTag: String
            get() = decode("")

        private val timeoutMessage: String
            get() = decode("")

        /**
         * Lazily filled key table, shared by every decode call and built only once.
         */
        private var decodeTable: CharArray? = null

        // Builds the key table on first use, then XORs each char of the text with it.
        fun decode(text: String): String {
            if (decodeTable == null) {
                decodeTable = CharArray(32767)
                var lastChar = 3
                for (i in decodeTable!!.indices) {
                    lastChar = (lastChar + 26 + (i xor lastChar)) % 0x3f
                    decodeTable!![i] = lastChar.toChar()
                }
            }
            val out = CharArray(text.length)
            val rawChars = text.toCharArray()
            for (i in rawChars.indices) {
                // Each output char is the input char XORed with the table entry at the same
                // position.
                out[i] = (out[i] + (rawChars[i].code xor decodeTable!![i].code))
            }
            return String(out)
        }
    }

    override fun run() {
        Log.a(logTag, timeoutMessage)
        val pending = owner.pendingRequests[key]
        // If the key is no longer pending, the task only logs and reports nothing.
        if (pending != null) {
            val error = NetflixResult.withError(-6, timeoutMessage)
            owner.onStatResult(error, pending.stat)
        }
    }
}
