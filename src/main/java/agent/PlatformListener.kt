package agent

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/** Hears how the platform's start ended: with the user agent ready, or with an error. */
interface PlatformListener {
    fun onUserAgentReady(userAgent: UserAgent)

    fun onError(status: Status)
}
