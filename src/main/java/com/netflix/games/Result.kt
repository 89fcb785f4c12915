package com.netflix.games

/** The outcome of an internal operation: a value, or an error that says what went wrong. */
sealed class Result<out A, out X> {
    data class Success<out A>(val value: A) : Result<A, Nothing>()

    data class Failure<out X>(val error: X) : Result<Nothing, X>()
}
