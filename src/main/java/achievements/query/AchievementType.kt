package achievements.query

/** How an achievement shows while it is locked: as it is, or hidden until it is unlocked. */
enum class AchievementType {
    DEFAULT,
    HIDDEN,
}
