/*
 * Decides whether a failure should be suppressed because another one happened within the cooldown
 * window, keeping the last failure time as a persisted long under cooldownKey. shouldThrottle
 * filters by status code first, and only then reads and overwrites the stored timestamp.
 * clearCooldown deletes the timestamp, so the next check sees 0 and returns false.
 */
package app.drm

import android.content.Context
import android.os.SystemClock
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.util.PreferenceReader as CacheStore

class RetryThrottle {
    companion object {
        lateinit var contextName: String
        lateinit var cooldownKey: String
        lateinit var statusName: String

        init {
            initStrings(false)
        }

        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            contextName = ErrorReporter.decodeString("")
            cooldownKey = ErrorReporter.decodeString("")
            statusName = ErrorReporter.decodeString("")
        }
    }

    fun clearCooldown(context: Context) {
        CacheStore.remove(context, cooldownKey)
    }

    fun shouldThrottle(context: Context?, statusCode: StatusCode): Boolean {
        if (!isRetryable(statusCode)) return false
        return isWithinCooldown(context)
    }

    fun getCooldownMillis(): Long = ErrorReporter.COOLDOWN_MILLIS

    private fun isWithinCooldown(context: Context?): Boolean {
        if (context == null) return false
        val now = SystemClock.elapsedRealtime()
        val lastFailure = CacheStore.getLong(context, cooldownKey, 0L)
        // The timestamp is overwritten on every check, so repeated failures keep extending the
        // window. Example: with a stored value of 1,000,000 and now at 1,500,000, the test is
        // 1,500,000 < 1,900,000, so the result is true.
        CacheStore.putLong(context, cooldownKey, now)
        return lastFailure != 0L && now < getCooldownMillis() + lastFailure
    }

    private fun isRetryable(statusCode: StatusCode): Boolean {
        // Only these three status codes (by ordinal) are throttled.
        return when (statusCode.ordinal) {
            57,
            58,
            59 -> true
            else -> false
        }
    }
}
