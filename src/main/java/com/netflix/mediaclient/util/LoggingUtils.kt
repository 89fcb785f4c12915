package com.netflix.mediaclient.util

import com.netflix.cl.Logger

/** Helpers of the client log. */
object LoggingUtils {
    /** Hands the events logged so far to the event sender, so that none travels with later ones. */
    @JvmStatic
    fun reset() {
        Logger.flush()
    }
}
