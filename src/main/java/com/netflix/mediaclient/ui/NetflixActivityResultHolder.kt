package com.netflix.mediaclient.ui

import java.util.concurrent.ConcurrentHashMap

/** Keeps the result that each screen session (by its session key) ended with. */
object NetflixActivityResultHolder {
    private val results: MutableMap<String, NetflixActivityResult> = ConcurrentHashMap()

    @JvmStatic
    fun notifyResult(sessionKey: String, result: NetflixActivityResult) {
        results[sessionKey] = result
    }
}
