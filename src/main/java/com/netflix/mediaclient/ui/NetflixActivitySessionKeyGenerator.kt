package com.netflix.mediaclient.ui

import java.util.UUID

/** Makes the key under which a screen of the SDK is started, unique for each start. */
object NetflixActivitySessionKeyGenerator {
    @JvmStatic
    fun generate(sessionName: String): String {
        return sessionName + '_' + UUID.randomUUID()
    }
}
