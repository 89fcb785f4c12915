package com.netflix.games

/** The value of a success, or null for a failure. */
fun <A> Result<A, *>.unwrapOrNull(): A? =
    when (this) {
        is Result.Success -> value
        is Result.Failure -> null
    }

/** The value of a success, or [default] for a failure. */
fun <A> Result<A, *>.unwrapOrDefault(default: A): A =
    when (this) {
        is Result.Success -> value
        is Result.Failure -> default
    }
