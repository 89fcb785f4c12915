/*
 * Lets a type that exposes a logger and a default tag log through short helpers: the log-prefixed
 * ones use the default tag, and the lambda ones take an explicit tag. The logFailure extensions
 * check a result, log a warning only on failure, and return the same result so they can sit inside
 * a call chain.
 */
package com.netflix.games.util

import com.netflix.games.Error
import com.netflix.games.NetflixResult
import com.netflix.games.Result

interface LoggingContext {

    val logger: Logger

    val tag: String

    fun verbose(tag: String, message: () -> String) {
        logger.verbose(tag, message)
    }

    fun logVerbose(message: String) {
        logger.verbose(tag, message)
    }

    fun debug(tag: String, message: () -> String) {
        logger.debug(tag, message)
    }

    fun logDebug(message: String) {
        logger.debug(tag, message)
    }

    fun info(tag: String, message: () -> String) {
        logger.info(tag, message)
    }

    fun logInfo(message: String) {
        logger.info(tag, message)
    }

    fun logWarning(message: String) {
        logger.warning(tag, message)
    }

    fun warning(tag: String, message: () -> String) {
        logger.warning(tag, message)
    }

    fun error(tag: String, message: () -> String) {
        logger.error(tag, message)
    }

    fun logError(message: String) {
        logger.error(tag, message)
    }

    /**
     * By default the failure's error is formatted with toString; a success logs nothing.
     */
    fun <A : Any, X : Any> Result<A, X>.logFailure(msg: (X) -> String = { it.toString() }): Result<A, X> {
        when (this) {
            is Result.Failure -> {
                logger.warning(tag) { msg(this.error) }
            }
            is Result.Success -> {
            }
        }
        return this
    }

    /**
     * Always uses the default toString formatter, since no message function can be passed.
     */
    fun <A : Any, X : Any> logFailure(result: Result<A, X>): Result<A, X> = result.logFailure()

    fun <T> NetflixResult<T>.logFailure(msg: (Error) -> String = { it.toString() }): NetflixResult<T> {
        if (error != null) {
            logger.warning(tag) { msg(error!!) }
        }
        return this
    }
}
