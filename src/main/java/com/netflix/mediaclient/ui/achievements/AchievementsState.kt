/*
 * Holds one immutable snapshot for the epoxy controller: an offline flag (false by default) and an
 * ordered achievements list (empty by default). toString chains a prefix, the flag and a
 * separator, then appends the list and closes with ')'.
 */
package com.netflix.mediaclient.ui.achievements

import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import app.hash.ListFormatter

data class AchievementsState(
    val offline: Boolean = false,
    val achievements: List<Achievement> = listOf()
) {
    override fun toString(): String {
        return ListFormatter.appendList(
            StringBuilder(
                toStringPrefix
            ).append(offline).append(
                offlineSeparator
            ), achievements, ')'
        )
    }

    companion object {
        private val offlineSeparator: String = GlowShadowItemDecoration.decodeString("")
        private val toStringPrefix: String = GlowShadowItemDecoration.decodeString("")
    }
}
