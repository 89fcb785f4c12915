/*
 * Reports a render completion to ExtLogger as an ended, cancelled or failed exclusive action, then
 * clears navigationLevel. While navigationLevel is null, a call only logs a message under the
 * shared ActionLogTag and returns.
 */
package app.navigation

import com.netflix.cl.ExtLogger
import com.netflix.cl.model.event.session.action.RenderNavigationLevel
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import kotlin.NoWhenBranchMatchedException

class RenderCompletionLogger {
    companion object {
        @JvmField
        val tagProvider = ActionLogTag()
    }

    @JvmField
    var navigationLevel: RenderNavigationLevel? = null

    fun onRenderCompletion(reason: RenderCompletionReason) {
        if (navigationLevel == null) {
            Log.a(tagProvider.logTag, decodeString(""))
            return
        }

        // Cases follow the enum's declaration order, so reordering RenderCompletionReason changes
        // which call runs, and ordinals above 2 throw.
        when (reason.ordinal) {
            0 -> {
                ExtLogger.endExclusiveAction(decodeString(""))
            }
            1 -> ExtLogger.cancelExclusiveAction(decodeString(""))
            2 -> ExtLogger.failedExclusiveAction(decodeString(""), null)
            else -> throw NoWhenBranchMatchedException()
        }

        navigationLevel = null
    }
}
