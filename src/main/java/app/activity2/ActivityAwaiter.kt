/*
 * Waits for an Android activity that a predicate accepts and returns it, or null if none arrives
 * within the timeout. The tracker's current activity is returned at once if the predicate accepts
 * it and it is not finished. Otherwise the wait is handed to AwaitActivityBlock, which stores its
 * listener in a shared Ref. The finally block uses that Ref to unregister the listener whether the
 * wait succeeds, times out or throws. Log text comes from decodeString, which XORs each character
 * with a table that the companion builds once and keeps.
 */
package app.activity2

import android.app.Activity
import app.activity.ActivityHost
import app.activity.ActivityLifecycleTracker
import app.activity.ActivityListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.util.ContextUtils
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout

class ActivityAwaiter(
    tracker: ActivityLifecycleTracker,
    @JvmField val timeoutMillis: Long,
    @JvmField val context: CoroutineContext
) : CoroutineScope {
    /**
     * The code later casts host back to ActivityLifecycleTracker; the cast holds because host is
     * always assigned the tracker passed in.
     */
    @JvmField
    val host: ActivityHost = tracker

    /**
     * Defaults to a 5000 ms timeout and Dispatchers.Default.
     */
    constructor(tracker: ActivityLifecycleTracker) : this(tracker, 5000L, Dispatchers.Default)

    override val coroutineContext: CoroutineContext
        get() = context

    suspend fun awaitActivity(predicate: (Activity) -> Boolean): Activity? {
        val sb = StringBuilder(decodeString(""))
        val currentActivity = (host as ActivityLifecycleTracker).getCurrentActivity()
        if (currentActivity != null) {
            // A finished activity is not returned even when the predicate accepts it; control
            // falls through to the wait.
            if (predicate(currentActivity) && !ContextUtils.isActivityFinished(currentActivity)) {
                val sb2 = StringBuilder(decodeString("")).append(currentActivity.componentName).toString()
                Log.debug(decodeString(""), sb2)
                return currentActivity
            }
            val sb3 = StringBuilder(decodeString(""))
            sb3.append(currentActivity).append(decodeString(""))
            val sb4 = sb3.toString()
            Log.debug(decodeString(""), sb4)
        }
        // AwaitActivityBlock fills this with its listener when it registers, so the finally block
        // can find and remove it.
        val resultRef = Ref.ObjectRef<ActivityListener?>()
        var activity: Activity? = null
        try {
            activity = withTimeout(timeoutMillis) {
                AwaitActivityBlock(resultRef, this@ActivityAwaiter, predicate).run()
            }
        } catch (e: Exception) {
            Log.error(decodeString(""), StringBuilder(sb).append(e.message).toString())
        } finally {
            val listener = resultRef.element
            if (listener != null) {
                (host as ActivityLifecycleTracker).resumeListeners.remove(listener)
            }
            Log.debug(decodeString(""), decodeString(""))
        }
        return activity
    }

    companion object {
        @JvmField
        var decodeTable: CharArray? = null

        /**
         * The predicate accepts everything, so this yields the current unfinished activity or the
         * next one to resume.
         */
        @JvmStatic
        suspend fun awaitActivityAny(awaiter: ActivityAwaiter): Activity? = awaiter.awaitActivity { activity: Activity -> true }

        @JvmStatic
        fun isNotSdkActivity(activity: Activity): Boolean = activity !is SdkBaseActivity

        @JvmStatic
        fun decodeString(input: String): String {
            var decodedChars: CharArray
            val output = CharArray(input.length)
            val TABLE_SIZE = 32767
            // The key table is built once and reused
            decodedChars = decodeTable ?: run {
                val tbl = CharArray(TABLE_SIZE)
                var a = 3
                for (i in tbl.indices) {
                    // The modulo keeps every table entry in 0..62.
                    a = (a + (a xor i) + 49) % 63
                    tbl[i] = a.toChar()
                }
                decodeTable = tbl
                tbl
            }

            val chars = input.toCharArray()
            // Inputs longer than the 32767-entry table would index past its end.
            for (i in input.indices) {
                output[i] = (decodedChars[i].code xor chars[i].code).toChar()
            }
            return String(output)
        }
    }
}
