package account

import agent.AgentProvider
import com.netflix.mediaclient.service.user.UserAgentImpl

/**
 * A task that the user agent runs once at its start to bring the stored account up to date; when it
 * is done it reports to the [workflow] that started it, which then completes the user agent's start.
 */
abstract class AccountTask(@JvmField val owner: AgentProvider) {
    @JvmField
    var workflow: LoginWorkflow? = null

    /** The user agent that started this task. */
    fun userAgent(): UserAgentImpl = workflow as UserAgentImpl

    abstract fun execute()

    fun start() {
        execute()
    }
}
