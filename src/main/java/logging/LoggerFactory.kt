package logging

import com.netflix.games.util.Logger
import com.netflix.mediaclient.Log

/**
 * The logger that the SDK's API clients write through: each level goes to the SDK's log, and a
 * message is only built when its level is logged.
 */
class LoggerFactory : Logger {

    override fun verbose(tag: String, message: () -> String) {
        if (Log.enabled && Log.debugEnabled) {
            Log.verbose(tag, message())
        }
    }

    override fun debug(tag: String, message: () -> String) {
        if (Log.enabled && Log.debugEnabled) {
            Log.debug(tag, message())
        }
    }

    override fun info(tag: String, message: () -> String) {
        if (Log.enabled) {
            Log.info(tag, message())
        }
    }

    override fun warning(tag: String, message: () -> String) {
        if (Log.enabled) {
            Log.warn(tag, message())
        }
    }

    override fun error(tag: String, message: () -> String) {
        if (Log.enabled) {
            Log.error(tag, message())
        }
    }
}
