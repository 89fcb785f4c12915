/*
 * Base coroutine scope for user-agent profile work, running on the given context (IO unless
 * another is passed). Subclasses implement profile selection and finish by calling dispatchStatus.
 * dispatchStatus logs the outcome and hands it to the callback on the main thread, using session
 * state taken from the manager when the scope is built.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class AbstractUserAgentScope @JvmOverloads constructor(
    val manager: UserAgentImpl,
    val context: CoroutineContext = Dispatchers.IO
) : CoroutineScope {

    val userState: UserSessionManager = manager.userStateHolder

    override val coroutineContext: CoroutineContext
        get() = context

    abstract fun selectProfile(profileId: String?, pin: String?, callback: UserAgentCallback?)

    /**
     * The profile guid and name are read before the switch to the main thread, so the callback
     * gets the profile that was current when dispatch began; the result is whatever the callback
     * returns, or null when no callback is given.
     */
    suspend fun dispatchStatus(status: Status?, callback: UserAgentCallback?, message: String?): Any? {
        val profile = userState.currentProfile
        val profileGuid = profile?.getProfileGuid()
        val profile1 = userState.currentProfile
        val profileName = profile1?.getProfileName()
        val sb = StringBuilder(StringDecoder3.decode("")).append(status).append(StringDecoder3.decode(""))
            .append(profileName)
        val str = sb.toString()
        Log.a(StringDecoder3.decode(""), str)
        // Report the result to the caller on the main thread
        return withContext(Dispatchers.Main) {
            callback?.onProfileChangeComplete(status, profileGuid, profileName, message)
        }
    }
}
