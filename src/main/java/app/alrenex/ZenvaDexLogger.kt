/*
 * Turns read and write requests that have been received into analytics events tagged with the
 * current session id. Each send method runs the request text through
 * Environment.slots.decodeBase64 and records both the text length and the decoded byte count. It
 * then marks the event received and hands it to Logger.logEvent. The companion's decoder has the
 * same shape as StatusCallback's but a different step constant, so it builds its own table, and
 * ZenvaDexRequests fills its strings with it.
 */
package app.alrenex

import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.ZenvaDexReadRequest
import com.netflix.cl.model.event.discrete.game.mobile.ZenvaDexWriteRequest
import com.netflix.cl.model.game.ZenvaDexReadType
import com.netflix.cl.model.game.ZenvaDexRequestStatus
import com.netflix.cl.model.game.ZenvaDexWriteType
import alrenex.Environment

class ZenvaDexLogger(sessionTracker: GamingSessionTracker?) : AnalyticsHost {

    @JvmField
    val eventContext: EventContext? = sessionTracker

    /**
     * Returns the tracker's current session id, or null when the logger was built without a
     * tracker.
     */
    fun currentUserId(): String? {
        val session = eventContext
        return if (session != null) (session as GamingSessionTracker).getCurrentSessionId() else null
    }

    fun sendZenvaDexRead(readType: ZenvaDexReadType, gameType: String?, experienceLock: String?, data: String, requestType: String?) {
        // A null result from decodeBase64 leaves the byte-count field null, while the text-length
        // field is null only when requestType itself is null.
        val bytes = Environment.slots.decodeBase64(requestType)
        val orEmpty2 = bytes?.size?.toDouble()
        val zenvaDexReadRequest = ZenvaDexReadRequest(experienceLock, requestType?.length?.toDouble(), data, orEmpty2,
            ZenvaDexRequestStatus.received, readType, gameType, currentUserId())
        Logger.logEvent(zenvaDexReadRequest)
    }

    fun sendZenvaDexWrite(writeType: ZenvaDexWriteType, gameType: String?, experienceLock: String?, data: String, requestType: String?) {
        val orEmpty = Environment.slots.decodeBase64(requestType)?.size?.toDouble()
        val zenvaDexWriteRequest = ZenvaDexWriteRequest(experienceLock, requestType?.length?.toDouble(), data, orEmpty,
            ZenvaDexRequestStatus.received, writeType, gameType, currentUserId())
        Logger.logEvent(zenvaDexWriteRequest)
    }

    companion object {
        var decodeTable: CharArray? = null
        lateinit var writeTypeParamName: String
        lateinit var readTypeParamName: String
        lateinit var dataParamName: String

        init {
            initStrings(false)
        }

        // Builds the key table once, then XORs each character with its table entry.
        fun decodeString(value: String): String {
            if (decodeTable == null) {
                decodeTable = CharArray(32767)
                var hotMix = 3
                for (i in 0 until 32767) {
                    // Same recurrence as StatusCallback's table but adding 16 instead of 83, which
                    // yields a separate table.
                    hotMix = (hotMix + (hotMix xor i) + 16) % 63
                    decodeTable!![i] = hotMix.toChar()
                }
            }

            val decodedChars = CharArray(value.length)
            val valueChars = value.toCharArray()
            for (i in value.indices) {
                // decodedChars[i] is still zero at this point, so the sum is just the XOR.
                decodedChars[i] = ((valueChars[i].code xor decodeTable!![i].code) + decodedChars[i].code).toChar()
            }
            return String(decodedChars)
        }

        /**
         * With z true the three assignments run twice; the companion init passes false, so they
         * run once.
         */
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            readTypeParamName = decodeString("")
            writeTypeParamName = decodeString("")
            dataParamName = decodeString("")
        }
    }
}
