/*
 * Suspends a coroutine until the tracker reports a resumed activity that the predicate accepts.
 * run creates a ResultListener bound to the cancellable continuation and publishes it through
 * resultRef. It then adds the listener to the tracker's resume listeners. The listener is removed
 * by ActivityAwaiter, not here.
 */
package app.activity2

import android.app.Activity
import app.activity.ActivityLifecycleTracker
import app.activity.ActivityListener
import com.netflix.mediaclient.Log
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class AwaitActivityBlock(
    private val resultRef: Ref.ObjectRef<ActivityListener?>,
    private val awaiter: ActivityAwaiter,
    private val predicate: (Activity) -> Boolean
) {
    // Registers a listener on the tracker and suspends until it reports a matching activity
    suspend fun run(): Activity = suspendCancellableCoroutine { cont ->
            val listener = ResultListener(predicate, cont)
            // Stored before registration, so the caller's finally block can always unregister
            // whatever was added.
            resultRef.element = listener
            (awaiter.host as ActivityLifecycleTracker).resumeListeners.add(listener)
            Log.debug(logTag, logMessage)
        }

    companion object {
        private lateinit var logMessage: String
        private lateinit var logTag: String

        init {
            // Runs when the companion is first loaded, before run can log.
            initStrings(false)
        }

        fun initStrings(callInstead: Boolean) {
            // With true, the strings are decoded twice; the second assignment gives the same
            // values.
            if (callInstead) {
                initStrings(false)
            }
            logMessage = ActivityAwaiter.decodeString("")
            logTag = ActivityAwaiter.decodeString("")
        }
    }

    class ResultListener(
        private val predicate: (Activity) -> Boolean,
        private val continuation: CancellableContinuation<Activity>
    ) : ActivityListener {
        override fun onUiResumed(activity: Activity) {
            val sb = StringBuilder(logPrefixReceived).append(activity.componentName).toString()
            Log.debug(logTag, sb)
            // The isActive check ignores callbacks that arrive after a resume or a timeout
            // cancellation. Resuming twice would throw.
            if (predicate(activity) && continuation.isActive) {
                val sb2 = StringBuilder(logPrefixMatched).append(activity.componentName).toString()
                Log.debug(logTag, sb2)
                // Resuming does not unregister the listener, so later resumes still reach it until
                // ActivityAwaiter removes it.
                continuation.resume(activity)
            }
        }

        companion object {
            private lateinit var logTag: String
            private lateinit var logPrefixMatched: String
            private lateinit var logPrefixReceived: String

            init {
                // Decodes the three log strings once, when the listener's companion is first
                // loaded.
                initStrings(false)
            }
            fun initStrings(callInstead: Boolean) {
                if (callInstead) {
                    initStrings(false)
                }
                logTag = ActivityAwaiter.decodeString("")
                logPrefixReceived = ActivityAwaiter.decodeString("")
                logPrefixMatched = ActivityAwaiter.decodeString("")
            }
        }
    }
}
