/*
 * Agent whose initialization runs a FetchTask on the IO dispatcher using the client context and
 * the agent's GraphQL repository. It then reports the outcome through initCompleted with
 * AgentRegistry.success or AgentRegistry.failure. The companion holds strings decoded through
 * StatusCallback when the class is initialized, used for the log tag and messages.
 */
package agent

import app.activity.AgentRegistry
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.PlatformClientContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.fetch.FetchTask
import network.graphql.GraphQlRepositoryImpl

class PlatformAgent(
    clientContext: PlatformClientContext,
    commandParams: List<String>
) : BaseAgent(clientContext, commandParams) {

    companion object {
        /**
         * 5344 equals 0x14e0, so the xor test in the catch block is zero until this value is
         * changed.
         */
        var retryCounter = 5344
        private lateinit var failureMessage: String
        private lateinit var logMessage: String
        private lateinit var logTag: String
        private lateinit var stateErrorMessage: String
        private lateinit var contextNullMessage: String

        fun initMessages(first: Boolean) {
            if (first) {
                initMessages(false)
            }
            failureMessage = StatusCallback.decodeString("")
            logMessage = StatusCallback.decodeString("")
            logTag = StatusCallback.decodeString("")
            stateErrorMessage = StatusCallback.decodeString("")
            contextNullMessage = StatusCallback.decodeString("")
        }

        init {
            initMessages(false)
        }
    }

    override fun getAgentName(): String = StatusCallback.decodeString("")

    override fun initialize() {
        // A fresh scope is created on each call and is not kept, so initialize returns at once and
        // the result arrives only through initCompleted.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Log.write(logTag, logMessage)
                val context = clientContext.getContext()
                // The cast throws if the repository is any other type; that exception is caught
                // below and reported as a failure.
                val repo = graphQLRepository as GraphQlRepositoryImpl
                val task = FetchTask(context, repo)
                task.fetch()
                // Reached only when fetch returns without throwing.
                initCompleted(AgentRegistry.success)
            } catch (e: Exception) {
                // Only entered once retryCounter no longer holds its initial value.
                if ((retryCounter xor 0x14e0) != 0) {
                    while (true) {
                        val current = retryCounter
                        val shifted = current + 52
                        if (shifted != 28) {
                            if (shifted != 187) {
                                if (shifted != 238) {
                                    continue
                                }
                                retryCounter = (current shr 79) + current
                                continue
                            }
                        } else {
                            retryCounter = current + current shr 25
                        }
                        while (true) {
                            retryCounter = retryCounter xor 0x4af
                        }
                    }
                }
                val args = arrayOf<Any>()
                // Logs with an empty vararg list, then reports failure.
                Log.writeException(logTag, e, failureMessage, *args)
                initCompleted(AgentRegistry.failure)
            }
        }
    }
}
