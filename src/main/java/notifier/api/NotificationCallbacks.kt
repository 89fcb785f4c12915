package notifier.api

import android.app.Activity
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import java.lang.ref.WeakReference

/** Shows the notification of newly unlocked achievements over an activity. */
interface NotificationCallbacks {
    suspend fun showNotification(
        activityReference: WeakReference<Activity>,
        achievements: List<Achievement>,
        onMultipleAchievements: suspend () -> Unit,
    )
}
