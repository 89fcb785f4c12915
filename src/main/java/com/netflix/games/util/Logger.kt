/*
 * Defines a tagged logging contract with five levels; implementers supply only the lambda forms,
 * and each String overload wraps its text and delegates to them.
 */
package com.netflix.games.util

interface Logger {

    fun verbose(tag: String, message: () -> String)
    /**
     * The String is built before this call, so only the lambda form defers building the message.
     */
    fun verbose(tag: String, message: String) = verbose(tag) { message }

    fun debug(tag: String, message: () -> String)
    fun debug(tag: String, message: String) = debug(tag) { message }

    fun info(tag: String, message: () -> String)

    fun info(tag: String, message: String) = info(tag) { message }

    fun warning(tag: String, message: () -> String)

    fun warning(tag: String, message: String) = warning(tag) { message }

    fun error(tag: String, message: () -> String)

    fun error(tag: String, message: String) = error(tag) { message }
}
