package achievements.model

/** How an achievements call or sync ended, with the error code that it reports. */
enum class AchievementId(val code: Int) {
    SUCCESS(0),
    ERROR(-1),
    NO_PROFILE(-3),
    PROFILE_CHANGED(-4),
    NETWORK_ERROR(-7),
    NO_REPOSITORY(-2),
    NO_ACHIEVEMENTS(-1001),
    NO_RESULTS(-1002),
    ACHIEVEMENT_FAILURE(-1003),
    ACTION_FAILURE(-1004),
}
