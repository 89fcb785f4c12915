/*
 * Bridges a platform listener to a suspended coroutine: whichever of onError or onUserAgentReady
 * fires resumes the continuation with a Status and then unregisters the listener. Its companion
 * holds the character-table decoder that other classes in this package call to fill their string
 * fields.
 */
package agent

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import app.activity.AgentRegistry
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class StatusCallback(
    private val continuation: CancellableContinuation<Status>,
    private val netflixPlatform: NetflixPlatform
) : PlatformListener {

    override fun onError(status: Status) {
        val s = status ?: AgentRegistry.failure
        // Resuming comes before removeListener, and the listener detaches itself after the first
        // callback it handles.
        continuation.resume(s)
        netflixPlatform.removeListener(this)
    }

    override fun onUserAgentReady(userAgent: UserAgent) {
        // A ready user agent counts as success; the UserAgent itself is not passed on to the
        // resumed caller.
        val s = AgentRegistry.success
        continuation.resume(s)
        netflixPlatform.removeListener(this)
    }

    companion object {
        var decodeTable: CharArray? = null

        // Builds the key table once, then XORs each character with its table entry.
        fun decodeString(value: String): String {
            // The table is built on the first call and reused. Because it has 32767 entries
            // indexed by character position, input longer than that would run past it.
            if (decodeTable == null) {
                decodeTable = CharArray(32767)
                var i1 = 3
                for (i2 in 0 until 32767) {
                    i1 = (i1 + (i1 xor i2) + 83) % 63
                    decodeTable!![i2] = i1.toChar()
                }
            }

            val cArr = CharArray(value.length)
            val valueChars = value.toCharArray()
            for (i in value.indices) {
                val key = decodeTable!![i]
                // cArr[i] is still zero from allocation, so the added term leaves the XOR result
                // unchanged.
                cArr[i] = ((valueChars[i].code xor key.code) + cArr[i].code).toChar()
            }
            return String(cArr)
        }


        lateinit var userAgentParamName: String

        init {
            initStrings(false)
        }

        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            userAgentParamName = decodeString("")
        }
    }
}
