package com.netflix.games

/** Takes the result of an SDK call; the SDK calls it on the main thread. */
fun interface Callback<T> {
    fun onResult(result: NetflixResult<T>)
}
