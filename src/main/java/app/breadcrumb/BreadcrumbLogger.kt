package app.breadcrumb

import android.content.Context
import app.activity.ActivityHost
import com.netflix.cl.Logger
import com.netflix.cl.model.Error
import com.netflix.cl.model.event.discrete.ExceptionOccurred
import com.netflix.cl.util.ExtCLUtils
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the trail of the latest breadcrumbs (short notes on what the SDK did last) and the game's
 * attributes that a crash report carries, together with the app it runs in.
 */
class BreadcrumbLogger {
    var context: Context? = null
    var activityHost: ActivityHost? = null
    var appId: String? = null
    var playerId: String? = null
    private val breadcrumbs: ArrayDeque<String> = ArrayDeque()
    val attributes: MutableMap<String, String> = ConcurrentHashMap()

    // Binds the trail to the app: its context, the host that tracks its activities and its app id.
    fun initialize(context: Context, activityHost: ActivityHost, appId: String?) {
        this.context = context
        this.activityHost = activityHost
        this.appId = appId
    }

    // Adds a timestamped breadcrumb, dropping the oldest one once the trail is full.
    fun leaveBreadcrumb(message: String) {
        synchronized(breadcrumbs) {
            if (breadcrumbs.size >= MAX_BREADCRUMBS) {
                breadcrumbs.removeFirst()
            }
            breadcrumbs.addLast(System.currentTimeMillis().toString() + " " + message)
        }
    }

    fun addAttribute(key: String, value: String) {
        attributes[key] = value
    }

    // A handled exception goes out as an exception event with this report, as the crash reporter sends one.
    fun logHandledException(throwable: Throwable) {
        Logger.logEvent(handledException(throwable))
    }

    // The event of a handled exception, carrying this report.
    fun handledException(throwable: Throwable): ExceptionOccurred =
        ExceptionOccurred(false, report(ExtCLUtils.toError(throwable.toString(), throwable)))

    // The report of an error: the error's JSON with the trail, the attributes, the app and the player.
    @Throws(JSONException::class)
    fun report(error: Error): String {
        val json: JSONObject = error.toJSONObject()
        val trail: Array<String> = synchronized(breadcrumbs) { breadcrumbs.toTypedArray() }
        ExtCLUtils.addStringArrayToJson(json, BREADCRUMBS_KEY, trail)
        ExtCLUtils.addJsonToJson(json, ATTRIBUTES_KEY, JSONObject(HashMap(attributes) as Map<*, *>))
        ExtCLUtils.addStringToJson(json, APP_ID_KEY, appId)
        ExtCLUtils.addStringToJson(json, PLAYER_ID_KEY, playerId)
        return json.toString()
    }

    companion object {
        const val MAX_BREADCRUMBS: Int = 100
        const val BREADCRUMBS_KEY: String = "breadcrumbs"
        const val ATTRIBUTES_KEY: String = "attributes"
        const val APP_ID_KEY: String = "appId"
        const val PLAYER_ID_KEY: String = "playerId"
    }
}
