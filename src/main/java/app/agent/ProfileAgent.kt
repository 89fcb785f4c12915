package app.agent

import com.netflix.mediaclient.service.Agent

/** The agent of the session's client configuration, which the other parts find by this type. */
interface ProfileAgent : Agent {
    val configCache: Lazy<ConfigCache>
}
