package achievements.datasource

/** What the achievements screens read the achievements from ([JsonMapper]). */
interface AchievementDataSource
