package achievements.query

/** The type converters of the achievements database: a status is stored as its code. */
object Converters {
    @JvmStatic
    fun convertToStatus(code: Int): AchievementStatus? = AchievementStatus.fromCode(code)

    @JvmStatic
    fun convertFromStatus(status: AchievementStatus): Int = status.code
}
