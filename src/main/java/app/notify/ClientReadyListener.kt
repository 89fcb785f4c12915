package app.notify

import android.app.Activity
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows the pending unlocked achievements over the activity that the app resumed, once it has been in
 * front for a moment; pausing the activity cancels the showing and dismisses the notification.
 */
class ClientReadyListener(private val notifier: AchievementNotifier) {
    var activityRef: WeakReference<Activity>? = null
    var job: Job? = null

    /** The unlocked achievements that have not been shown yet. */
    val pendingAchievements: ConcurrentLinkedQueue<Achievement> = ConcurrentLinkedQueue()

    fun trackActivity(activity: Activity, delayMs: Long) {
        val reference = WeakReference(activity)
        activityRef = reference
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(delayMs)
            val achievements = generateSequence { pendingAchievements.poll() }.toList()
            if (achievements.isNotEmpty()) {
                notifier.showNotification(reference, achievements) {}
            }
        }
    }

    /** Queues a newly unlocked [achievement]; it shows at once over the resumed activity, if one is tracked and free. */
    fun onUnlocked(achievement: Achievement) {
        pendingAchievements.add(achievement)
        CoroutineScope(Dispatchers.Main).launch {
            val activity = activityRef?.get()
            if (activity != null && job?.isActive != true) {
                trackActivity(activity, 0L)
            }
        }
    }

    fun dismissNotification() {
        notifier.dialog?.dismiss()
        notifier.dialog = null
    }
}
