/*
 * Implements profile selection by starting a ProfileSelectContinuation in a coroutine of this
 * scope. selectProfile therefore returns at once, and the outcome arrives later through the
 * callback.
 */
package com.netflix.mediaclient.service.user

import kotlinx.coroutines.launch
import app.context.AccountComponent
import app.agent2.MslAgent as LoggingAgent

class ProfileSelectUserAgent(
    userAgent: UserAgentImpl,
    val profileRepository: AccountComponent,
    val config: LoggingAgent
) : AbstractUserAgentScope(userAgent) {
    /**
     * Select user profile
     *
     * @param profileGuid profile Id
     * @param callback   UI callback, can be null
     */
    override fun selectProfile(
        profileGuid: String?,
        pin: String?,
        callback: UserAgentCallback?
    ) {
        // The continuation reads profileRepository and config through its owner reference to this
        // object.
        launch {
            ProfileSelectContinuation(
                this@ProfileSelectUserAgent,
                profileGuid,
                callback,
                pin
            ).run()
        }
    }

    companion object {
        const val flag = 0
    }
}
