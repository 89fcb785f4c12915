package achievements.status

/** Lets the unlocked achievements through. */
object UnlockedFlag : AchievementFlag
