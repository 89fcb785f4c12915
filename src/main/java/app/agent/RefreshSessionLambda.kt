/*
 * Refreshes the client configuration for a status marker. It gathers device info, runs a profile
 * query through the repository, stores the returned config, reloads preferences and then applies
 * the marker as an event. Any Exception is reported and not rethrown.
 */
package app.agent

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.PreferenceReader

import app.agent.ResumeContinuation.xorDecode
import app.query.ProfileQuery
import app.graphql.ClientConfig
import network.graphql.GraphQlRepositoryImpl

internal class RefreshSessionLambda(
    private val session: StatusMarker,
    private val repository: UserSessionAgent
) {
    suspend operator fun invoke() {
        try {
            Log.d(logTag, tagName + session.text)

            val deviceInfo = repository.deviceInfo()
            // Both casts must hold; a mismatch throws ClassCastException, which the catch below
            // reports.
            val config = ProfileQuery(
                deviceInfo,
                repository.graphQLRepository as GraphQlRepositoryImpl
            ).fetchData() as ClientConfig

            repository.configCache.value.saveConfig(config)
            PreferenceReader.reload(repository.appContext)
            repository.applyEvent(session)

            repository.configCache.value.currentConfig().isRemoteDebugLoggerEnabled == true
        } catch (e: Exception) {
            ErrorReporter.reportError(
                errorMessage,
                e
            )
        }
    }

    private companion object {
        val tagName = xorDecode("")
        val errorMessage = xorDecode("")
        val logTag = xorDecode("")
    }
}
