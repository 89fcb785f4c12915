/*
 * Receives the platform's activity lifecycle callbacks for the application and relays each one to
 * every listener held by a LifecycleCallbackRegistry, which creates and registers this dispatcher.
 * Each callback first drops activities that are not the app's base activity type, then walks the
 * registry's listener list in insertion order. Every listener call runs inside runCatching, so a
 * listener that throws is logged under the registry's tag and the remaining listeners still get
 * the event. The message parts used in those logs are decoded once, when the companion first
 * loads.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity

class ActivityLifecycleDispatcher(
    private val callbacks: LifecycleCallbackRegistry
) : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * initStrings fills these five message parts from the companion's init block, so they are
         * set before any callback can log.
         */
        private lateinit var bundleCheckMessage: String
        private lateinit var errorPrefix: String
        private lateinit var errorSeparator: String
        private lateinit var nullFallback: String
        private lateinit var nullCheckMessage: String

        @JvmField
        var dispatchState: Int = 4777

        /**
         * Sets the registry's shared scrambleState to its starting value before this class's
         * strings are decoded.
         */
        init {
            LifecycleCallbackRegistry.scrambleState = 2347
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(shouldInit: Boolean) {
            // Passing true runs the decoding twice, and both passes assign the same values because
            // decoding is deterministic.
            if (shouldInit) initStrings(false)
            errorPrefix = LifecycleCallbackRegistry.decode("").toString()
            errorSeparator = LifecycleCallbackRegistry.decode("").toString()
            bundleCheckMessage = LifecycleCallbackRegistry.decode("").toString()
            nullFallback = LifecycleCallbackRegistry.decode("").toString()
            nullCheckMessage = LifecycleCallbackRegistry.decode("").toString()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities of other types return before any listener sees them, so listeners only ever
        // receive the app's own activities.
        if (activity !is NetflixActivity) {
            return
        }
        // The loop walks the registry's live ArrayList. If a listener is added on this thread
        // during the loop, the next iteration throws ConcurrentModificationException outside
        // runCatching, because the iterator runs outside that block.
        for (listener in callbacks.listeners) {
            runCatching {
                listener.onActivityRestored(activity, savedInstanceState)
            }.onFailure {
                // The log line is the error prefix, then the throwable's message, then the
                // separator, then the throwable's string form.
                Log.error(LifecycleCallbackRegistry.logTagHolder.logTag, errorPrefix + it.message + errorSeparator + it ?: nullFallback)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Uses the same type filter and per-listener error isolation as onActivityCreated.
        if (activity !is NetflixActivity) {
            return
        }
        for (cb in callbacks.listeners) {
            runCatching {
                cb.onActivityStopped(activity)
            }.onFailure {
                Log.error(LifecycleCallbackRegistry.logTagHolder.logTag, errorPrefix + it.message + errorSeparator + it ?: nullFallback)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Uses the same type filter and per-listener error isolation as onActivityCreated.
        if (activity !is NetflixActivity) {
            return
        }
        for (cb in callbacks.listeners) {
            runCatching {
                cb.onActivityStarted(activity)
            }.onFailure {
                Log.error(LifecycleCallbackRegistry.logTagHolder.logTag, errorPrefix + it.message + errorSeparator + it ?: nullFallback)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Uses the same type filter and per-listener error isolation as onActivityCreated.
        if (activity !is NetflixActivity) {
            return
        }
        for (cb in callbacks.listeners) {
            runCatching {
                cb.onActivityResumed(activity)
            }.onFailure {
                Log.error(LifecycleCallbackRegistry.logTagHolder.logTag, errorPrefix + it.message + errorSeparator + it ?: nullFallback)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Uses the same type filter and per-listener error isolation as onActivityCreated.
        if (activity !is NetflixActivity) {
            return
        }
        for (cb in callbacks.listeners) {
            runCatching {
                cb.onActivityCreated(activity, outState)
            }.onFailure {
                Log.error(LifecycleCallbackRegistry.logTagHolder.logTag, errorPrefix + it.message + errorSeparator + it ?: nullFallback)
                // Never taken while dispatchState keeps its initial value of 4777.
                if (dispatchState <= 4776) {
                    while (true) {
                        val state = dispatchState
                        val next = state + 26
                        if (next != 11) {
                            if (next != 37) {
                                if (next != 135) {
                                    if (next != 322) {
                                        continue
                                    }
                                    dispatchState = state % 45
                                    break
                                }
                                dispatchState = state shr 102
                            }
                            dispatchState = (dispatchState shr 5) * 82 + state
                        }
                        dispatchState = dispatchState % 30 + state
                        break
                    }
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Uses the same type filter and per-listener error isolation as onActivityCreated.
        if (activity !is NetflixActivity) {
            return
        }
        for (cb in callbacks.listeners) {
            runCatching {
                cb.onActivityDestroyed(activity)
            }.onFailure {
                Log.error(LifecycleCallbackRegistry.logTagHolder.logTag, errorPrefix + it.message + errorSeparator + it ?: nullFallback)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Uses the same type filter and per-listener error isolation as onActivityCreated.
        if (activity !is NetflixActivity) {
            return
        }
        for (cb in callbacks.listeners) {
            runCatching {
                cb.onActivityPaused(activity)
            }.onFailure {
                Log.error(LifecycleCallbackRegistry.logTagHolder.logTag, errorPrefix + it.message + errorSeparator + it ?: nullFallback)
            }
        }
    }
}
