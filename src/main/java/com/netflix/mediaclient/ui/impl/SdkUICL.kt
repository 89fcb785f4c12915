package com.netflix.mediaclient.ui.impl

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.event.discrete.Presented
import com.netflix.cl.model.event.discrete.Selected
import com.netflix.cl.model.event.discrete.game.mobile.NetflixUi
import com.netflix.cl.model.event.discrete.game.mobile.NetflixUiEnd
import com.netflix.mediaclient.service.NetflixPlatformProvider
import java.util.UUID

/** Logs the client events of the Netflix access button: the API calls that show and hide it, and the button itself. */
class SdkUICL {
    fun logNetflixAccessButtonPresented() {
        Logger.logEvent(Presented(AppView.netflixGameMenu, false, null))
    }

    fun logNetflixAccessButtonSelected() {
        Logger.logEvent(Selected(AppView.netflixGameMenu, AppView.netflixGameUi, CommandValue.SelectCommand, null))
    }

    fun logShowNetflixAccessButtonApi() {
        logApiCall()
    }

    fun logHideNetflixAccessButtonApi() {
        logApiCall()
    }

    /** A call that failed with [message]: its start and its end with the error. */
    fun logNetflixAccessButtonApiError(message: String, gamePlaySessionId: String) {
        logApiCall(message, gamePlaySessionId)
    }

    /** A call that ends as soon as it starts: its start and its end, with [error] when it failed. */
    private fun logApiCall(error: String? = null, session: String = NetflixPlatformProvider.gamePlaySessionId) {
        val transaction = UUID.randomUUID().toString()
        Logger.logEvent(NetflixUi(transaction, session))
        Logger.logEvent(NetflixUiEnd(null, AppView.netflixGameMenu, null, error, false, 1L, null, 0L, transaction, session))
    }
}
