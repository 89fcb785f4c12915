package com.netflix.games.storage.blobs

/**
 * How to resolve a [Conflict]: keep the [Conflict.remote] blob, or keep the [Conflict.local] one
 * and write it to the server.
 */
public enum class ConflictResolution {
    KEEP_LOCAL,
    KEEP_REMOTE,
}
