package achievements.result

import com.netflix.games.progression.achievements.Achievement

/** The current profile's achievements, as a fetch found them. */
data class SyncSuccessResult(val achievements: List<Achievement>)
