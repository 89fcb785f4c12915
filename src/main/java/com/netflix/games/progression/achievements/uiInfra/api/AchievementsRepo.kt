package com.netflix.games.progression.achievements.uiInfra.api

import achievements.filter.AchievementFilter
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import kotlinx.coroutines.flow.Flow

/** The achievements as the SDK's screens show them. */
interface AchievementsRepo {
    /** The current profile's unlocked and total achievements, again on every change. */
    fun observeAchievementCount(): Flow<AchievementCount>

    /** The current profile's achievements that the [filter] lets through, again on every change. */
    fun observeAchievements(filter: AchievementFilter): Flow<List<Achievement>>
}
