package support

import agent.AgentProvider
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import java.lang.reflect.Proxy

/** Plays the user agent "user": ready at once, signed out, on the profile "profile-1". */
fun readyUserAgent(): UserAgent =
    Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { proxy, method, args ->
        when (method.name) {
            "getAgentName" -> "user"
            "getDependencies" -> emptyList<String>()
            "getCurrentProfileGuid" -> "profile-1"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            else -> if (method.returnType == java.lang.Boolean.TYPE) method.name == "isReady" else null
        }
    } as UserAgent

/** Plays a user agent that is ready at once but has no GraphQL repository: each request made through it throws. */
fun userAgentWithoutRepository(): UserAgent {
    lateinit var user: UserAgent
    @Suppress("UNCHECKED_CAST")
    user = fake { name, args -> if (name == "addListener") (args[0] as AgentReadyListener<UserAgent>).onReady(user) else null }
    return user
}

/** A running platform whose one agent is [agent]. */
fun platformOf(agent: Agent): NetflixPlatform = fake { name, _ -> if (name == "agentProvider") fake<AgentProvider> { _, _ -> agent } else null }
