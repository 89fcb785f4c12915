package app.session

import android.content.Context
import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import app.session.SuggestedHandleStatus.ERROR as React15Button
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.PreferenceReader as CacheStore
import com.netflix.mediaclient.util.JsonUtil

/**
 * Holds the list of served auto-handle strings.
 *
 * On construction, the store deserializes any previously saved handles from
 * the cache and makes them available via [handles].
 *
 * A failed deserialization is logged and reported as an [ErrorOccurred] event;
 * the list then stays empty.
 *
 * @property context Android [Context] used to access the cache.
 */
class SuggestedHandleStore(
    val context: Context,
    tracker: GamingSessionTracker
)  {

    val logBlobGenerator: EventContext = tracker

    /** Served auto-handle strings, pre-populated from the cache on init. */
    var handles = ArrayList<String>()

    init {
        val cacheData = CacheStore.getString(
            context,
            FeatureFlagsHandler.decode(""),
            null,
        )
        if (cacheData != null) {
            try {
                val type = object : com.google.gson.reflect.TypeToken<ArrayList<String>>() {}
                    .type
                handles = JsonUtil.getGson().fromJson(cacheData, type)
            } catch (e: Exception) {
                Log.e(
                    FeatureFlagsHandler.decode(""),
                    FeatureFlagsHandler.decode(""),
                    arrayOf<Any>(e)
                )
                Logger.logEvent(ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails(
                        FeatureFlagsHandler.decode(""),
                        React15Button.toString(),
                        false,
                        e.stackTraceToString(),
                        null
                    ),
                    (logBlobGenerator as GamingSessionTracker).currentSessionId
                ))
            }
        }
    }

    companion object

}
