package callbacks

import android.app.Activity
import com.netflix.mediaclient.service.user.UserAgentCallback
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps the user agent callbacks that each screen registered, so that the callbacks of a
 * destroyed screen are dropped from the active ones.
 */
class UserAgentCallbackRegistry private constructor() {
    /** The callbacks of each screen (the values are unused). */
    val callbacksByActivity: MutableMap<Activity, MutableMap<UserAgentCallback, Any>> =
        Collections.synchronizedMap(WeakHashMap())

    /** The callbacks still waiting for their answers. */
    val activeCallbacks: MutableSet<UserAgentCallback> = Collections.synchronizedSet(LinkedHashSet())

    companion object {
        @JvmStatic
        val instance: UserAgentCallbackRegistry = UserAgentCallbackRegistry()
    }
}
