package achievements.filter

import achievements.status.AchievementFlag

/** Which achievements a list shows: those that one of the [flags] lets through. */
data class AchievementFilter(val flags: Set<AchievementFlag>)
