package com.netflix.games.progression.achievements

import com.netflix.games.Callback

/** The game's achievements calls; each hands its result to the callback on the main thread. */
interface AchievementsApi {
    /**
     * Unlocks the achievement [achievementName] for the current profile. The unlock is kept on the
     * device and sent to the service as soon as it can be reached.
     */
    fun unlockAchievement(achievementName: String, callback: Callback<Achievement>)

    /** The current profile's achievements, fetched again from the service when it can be reached. */
    fun getAchievements(callback: Callback<List<Achievement>>)
}
