package network.fetch

import android.content.Context
import app.agent.ConfigCache
import app.graphql.ClientConfig
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.Log
import network.graphql.GraphQlRepositoryImpl

/**
 * Fetches the SDK's client configuration from the service and keeps it for the next starts; when
 * the service cannot be reached or answers without it, the kept (or default) configuration stays.
 */
class FetchTask(private val context: Context, private val repository: GraphQlRepositoryImpl) {

    suspend fun fetch(): ClientConfig {
        val cache = ConfigCache(context)
        val fetched = try {
            repository.query(SdkConfigQuery()).data?.ngpSdkConfig
        } catch (e: ApolloException) {
            Log.warn(decode(""), e, decode(""))
            null
        }
        if (fetched != null) {
            cache.saveConfig(fetched)
        }
        return fetched ?: cache.currentConfig()
    }

    companion object {
        @JvmStatic
        fun decode(s: String): String = s
    }
}
