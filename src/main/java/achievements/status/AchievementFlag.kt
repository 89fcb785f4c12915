package achievements.status

/** A flag of an achievements filter: which achievements it lets through. */
sealed interface AchievementFlag
