package support

import agent.AgentProvider
import agent.AgentRegistry
import agent.PlatformListener
import com.netflix.mediaclient.service.NetflixPlatform

/** A platform whose start ends when the test says so: the test calls its [listeners]. */
class PendingPlatform : NetflixPlatform {
    val listeners = mutableListOf<PlatformListener>()
    override fun agentProvider(): AgentProvider = throw UnsupportedOperationException()
    override fun getAgentRegistry(): AgentRegistry = throw UnsupportedOperationException()
    override fun isReady(): Boolean = false
    override fun registerListener(listener: PlatformListener) { listeners.add(listener) }
    override fun removeListener(listener: PlatformListener) { listeners.remove(listener) }
}
