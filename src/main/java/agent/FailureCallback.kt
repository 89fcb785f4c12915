/*
 * Suspend function over a CoroutineScope whose only action on invoke is to call onFailed on the
 * private listener it was built with.
 */
package agent

import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import kotlinx.coroutines.CoroutineScope

class FailureCallback(
    private val callback: AgentReadyListener<Agent>
) : suspend (CoroutineScope) -> Unit {

    companion object {
        private lateinit var stateErrorMessage: String

        /**
         * Runs when the class is initialized, before any instance is used.
         */
        init {
            initMessages(false)
        }

        fun initMessages(first: Boolean) {
            if (first) {
                initMessages(false)
            }
            stateErrorMessage = StatusCallback.decodeString("")
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        callback.onFailed()
    }
}
