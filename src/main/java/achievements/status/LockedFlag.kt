package achievements.status

/** Lets the locked achievements through. */
object LockedFlag : AchievementFlag
