/*
 * Coroutine exception handler that writes any uncaught exception to the log as a warning.
 */
package app.session

import com.netflix.mediaclient.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * Only logs the exception and does not rethrow it, so the exception does not reach the
     * thread's default handler.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val sb = StringBuilder()
        sb.append(exceptionPrefix)
        sb.append(exception)
        Log.warn(logTag, sb.toString())
    }

    private companion object {
        val logTag: String = FeatureFlagsHandler.decode("")
        val exceptionPrefix: String = FeatureFlagsHandler.decode("")
    }
}
