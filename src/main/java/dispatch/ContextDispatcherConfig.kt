package dispatch

import android.content.Context

/** The dispatching set-up of the network agent on the app's context. */
class ContextDispatcherConfig(override val context: Context) : DispatcherConfig
