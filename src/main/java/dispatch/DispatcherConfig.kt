package dispatch

import android.content.Context

/** What the network agent's dispatching is set up with. */
interface DispatcherConfig {
    val context: Context
}
