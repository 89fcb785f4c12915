/*
 * Keeps an ordered list of activity lifecycle listeners. When built from an Application, it also
 * registers an ActivityLifecycleDispatcher that relays platform activity events to them.
 * dispatchStart and dispatchStop fan app foreground and background events out to the same list.
 * The companion holds the shared decoder that several classes here use for log strings, with its
 * table built once and cached.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import app.stats.key.ActivityLifecycleListener
import com.netflix.mediaclient.Log

class LifecycleCallbackRegistry(context: Context) {
    val listeners: ArrayList<ActivityLifecycleListener> = ArrayList()

    init {
        // Any other Context makes the cast null, so no dispatcher is registered and only
        // dispatchStart and dispatchStop reach the listeners.
        val app = context as? Application
        app?.registerActivityLifecycleCallbacks(ActivityLifecycleDispatcher(this))
    }

    /**
     * There is no duplicate check, so a listener added twice receives every event twice.
     */
    fun addListener(callback: ActivityLifecycleListener) {
        listeners.add(callback)
    }

    fun dispatchStart() {
        // A failing listener is logged and skipped, so later listeners still get the foreground
        // event.
        for (cb in listeners) {
            runCatching {
                cb.onAppForeground()
            }.onFailure {
                Log.error(
                    logTagHolder.logTag,
                    decode("").toString() + it.message + decode("") + it ?: decode("")
                )
            }
        }
    }

    fun dispatchStop() {
        for (cb in listeners) {
            runCatching {
                cb.onAppBackground()
            }.onFailure {
                Log.error(
                    logTagHolder.logTag,
                    decode("").toString() + it.message + decode("") + it ?: decode("")
                )
            }
        }
    }

    companion object {
        @JvmField
        var scrambleState: Int=2347

        @JvmField
        var xorKey: CharArray? = null
        @JvmField
        val logTagHolder = AppLogTag()

        // Decodes an obfuscated string against a lazily built XOR table.
        @JvmStatic
        fun decode(input: String): String {
            var seed = 3
            val k = xorKey
                    ?: CharArray(32767) { i ->
                        seed = (seed + (seed xor i) + 29) % 63
                        seed.toChar()
                    }.also { xorKey = it }
            val c = CharArray(input.length)
            val bytes = input.toCharArray()
            // Inputs longer than the 32767-entry table throw an index error.
            for (i in c.indices) {
                val cryption = ((bytes[i].code xor k[i].code))
                c[i] = (c[i].code + cryption).toChar()
                // Never taken while scrambleState keeps its initial value of 2347.
                if (scrambleState <= 2346) {
                    var state: Int
                    do {
                        state = scrambleState
                    } while (state + 65 != 83)
                    while (true) {
                        scrambleState = scrambleState % 89 + state
                    }
                }
            }
            return c.run { String(this) }
        }
    }
}
