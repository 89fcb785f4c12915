package com.netflix.mediaclient.ui.gdp.viewmodel

/** The state of a value that is loaded: not asked for yet, loading, failed, or loaded ([invoke] gives it). */
sealed class Async<out T> {
    object Uninitialized : Async<Nothing>()

    object Loading : Async<Nothing>()

    data class Fail(val error: Throwable) : Async<Nothing>()

    data class Success<out T>(private val value: T) : Async<T>() {
        operator fun invoke(): T = value
    }
}
