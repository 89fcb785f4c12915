package com.netflix.mediaclient.ui

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Keeps the result that each screen session (by its session key) ended with, for whoever waits on it. */
object NetflixActivityResultHolder {
    private val results: MutableMap<String, NetflixActivityResult> = ConcurrentHashMap()
    private val pending: MutableMap<String, CompletableDeferred<NetflixActivityResult>> = ConcurrentHashMap()

    @JvmStatic
    fun notifyResult(sessionKey: String, result: NetflixActivityResult) {
        results[sessionKey] = result
        pending.remove(sessionKey)?.complete(result)
    }

    /** The result of the session [sessionKey], once its screen ends; ask before the screen is started. */
    @JvmStatic
    fun expectResult(sessionKey: String): Deferred<NetflixActivityResult> {
        val deferred = pending.getOrPut(sessionKey) { CompletableDeferred() }
        results[sessionKey]?.let { notifyResult(sessionKey, it) }
        return deferred
    }
}
