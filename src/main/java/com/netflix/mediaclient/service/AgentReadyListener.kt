package com.netflix.mediaclient.service

/** Hears once that an agent, of type [T], is ready, or that its start failed. */
interface AgentReadyListener<T> {
    fun onReady(agent: T)

    fun onFailed() {
    }
}
