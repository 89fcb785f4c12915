package com.netflix.mediaclient.ui.menu

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.event.discrete.Selected

/** Logs the client events of the games menu of the play session [gamePlaySessionId]. */
class MenuCL(val gamePlaySessionId: String) {
    /** The player opened the achievements from the menu. */
    fun logAchievementsTapped() {
        Logger.logEvent(Selected(AppView.achievementsList, AppView.netflixGameMenu, CommandValue.SelectCommand, null))
    }
}
