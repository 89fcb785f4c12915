package com.netflix.games

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Settings that the SDK's services share. */
object Constants {
    /** How long a network call of the messaging services may take. */
    val NETWORK_TIMEOUT: Duration = 30.seconds
}
