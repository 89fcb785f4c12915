package com.netflix.games

/** Why an SDK call failed: its error code and, where there is one, a message. */
data class Error(val code: Int, val message: String?)
