package com.netflix.mediaclient.util

import app.error.MslError

/** Helpers for the errors of the secure-message layer. */
object MslErrorUtils {
    /** Whether the error has the given internal code. */
    @JvmStatic
    fun hasCode(error: MslError?, code: Int): Boolean = error != null && error.code == code
}
