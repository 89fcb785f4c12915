/*
 * Turns DRM and network failures into agent error codes and records each reported failure as an
 * ErrorOccurred event plus log lines. It also holds the character-XOR decoder that the drm classes
 * use to fill their string fields. mapError and reportError work independently of each other.
 * mapError only inspects the exception type and, for an unknown host, the current connectivity.
 * reportError builds the event from a StatusCode and an optional throwable. The companion also
 * holds a shared RetryThrottle and the cooldown length that RetryThrottle reads.
 */
package app.drm

import android.content.Context
import app.breadcrumb.BreadcrumbFactory
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.msl.client.error.KeyRequestFailedException
import com.netflix.msl.client.error.ProvideKeyResponseFailedException
import com.netflix.msl.client.error.RestoreKeyFailedException
import security.tracking.EventLogger
import security.tracking.EventSink
import app.activity.AgentRegistry
import app.activity.AgentErrorCode
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class ErrorReporter(
    val context: Context,
    eventLogger: EventLogger
) : ErrorClassifier {
    val eventSink: EventSink = eventLogger

    companion object {
        /**
         * XOR table shared by every decodeString call; it stays null until the first decode.
         */
        var xorKey: CharArray? = null
        val cooldownTracker = RetryThrottle()
        /**
         * Fifteen minutes is 900,000 ms; RetryThrottle.getCooldownMillis returns this value.
         */
        val COOLDOWN_MILLIS = TimeUnit.MINUTES.toMillis(15)

        @JvmStatic
        fun decodeString(s: String): String {
            // The XOR table is built once on first use.
            if (xorKey == null) {
                // Each entry is (seed + (seed xor i) + 74) % 63 using the previous seed, so every
                // entry lies in 0..62 and the table is identical on each run.
                xorKey = CharArray(32767)
                var seed = 3
                for (i in xorKey!!.indices) {
                    seed = (seed + (seed xor i) + 74) % 63
                    xorKey!![i] = seed.toChar()
                }
            }
            val result = CharArray(s.length)
            val sChars = s.toCharArray()
            for (i in s.indices) {
                // result[i] starts as char 0, so each output char is the input char XORed with the
                // table entry at the same index, and decoding a decoded string gives back the
                // input.
                result[i] = (result[i].code + (sChars[i].code xor xorKey!![i].code)).toChar()
            }
            return String(result)
        }
    }

    /**
     * Branches are tried in order. The three key exceptions map to their own codes. A
     * RuntimeException whose cause is UnknownHostException becomes NO_NETWORK only when
     * NetworkUtils reports no connection. Anything else is GENERIC_FAILURE.
     */
    fun mapError(e: Throwable): AgentErrorCode =
        when (e) {
            is KeyRequestFailedException -> AgentRegistry.KEY_REQUEST_FAILED
            is ProvideKeyResponseFailedException -> AgentRegistry.PROVIDE_KEY_RESPONSE_FAILED
            is RestoreKeyFailedException -> AgentRegistry.RESTORE_KEY_FAILED
            is RuntimeException -> when (e.cause) {
                is UnknownHostException ->
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        AgentRegistry.GENERIC_FAILURE
                    } else {
                        AgentRegistry.NO_NETWORK
                    }
                else -> AgentRegistry.GENERIC_FAILURE
            }
            else -> AgentRegistry.GENERIC_FAILURE
        }

    /**
     * A null throwable still produces an event, with whatever Log.getStackTraceString returns for
     * null. It then takes the warning branch instead of error logging.
     */
    fun reportError(statusCode: StatusCode, e: Throwable?) {
        val occurred = ErrorOccurred(
            null,
            ErrorType.drm,
            ErrorDetails(
                statusCode.name,
                statusCode.value.toString(),
                false,
                Log.getStackTraceString(e),
                null
            ),
            NetflixPlatformProvider.gamePlaySessionId
        )
        eventSink as EventLogger
        Logger.INSTANCE.logEvent(occurred)

        // Only failures that come with a throwable leave a breadcrumb, and the breadcrumb is named
        // after the status code.
        if (e != null) {
            Log.error(decodeString(""), statusCode.toString(), e)
            BreadcrumbFactory.getLogger().leaveBreadcrumb(statusCode.name)
            Log.debug(decodeString(""), decodeString(""))
        } else {
            Log.warn(decodeString(""), statusCode.toString())
        }
    }
}
