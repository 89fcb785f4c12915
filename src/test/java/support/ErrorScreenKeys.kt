package support

import com.netflix.mediaclient.ui.errors.SdkErrorFragment
import org.junit.rules.ExternalResource

/**
 * The error screen's argument keys are hidden strings, all empty here, so the code and the message
 * would overwrite each other: this rule gives them names of its own for a test, and empties them after.
 */
class ErrorScreenKeys : ExternalResource() {
    override fun before() {
        SdkErrorFragment.keyStatusCode = STATUS_CODE
        SdkErrorFragment.keyMessage = MESSAGE
    }

    override fun after() {
        SdkErrorFragment.keyStatusCode = ""
        SdkErrorFragment.keyMessage = ""
    }

    companion object {
        const val STATUS_CODE = "statusCode"
        const val MESSAGE = "message"
    }
}
