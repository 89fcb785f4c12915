package achievements.result

import achievements.model.AchievementId

/** A fetch of the achievements that failed, and why. */
data class SyncErrorResult(val id: AchievementId)
