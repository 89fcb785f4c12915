/*
 * Builds achievement notification cards and runs each card's show cycle on the shared container:
 * slide in, stay, slide out. presentNotification suspends twice around a fixed wait. It first
 * waits until the slide-in ends, resuming with the offset the slide started from. It then waits
 * until the slide-out back to that same offset ends. Cancelling the coroutine at either stage
 * cancels the card's animation.
 */
package achievement.notification

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.nfgsdk.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationPresenter(container: NotificationContainer) {

    val container: ViewGroup = container

    /**
     * A single achievement gets the single title plus its own title as the body. Any other count,
     * including zero, gets only the batched text as the body, and the title stays null and hidden.
     */
    fun createNotification(
        context: Context,
        achievements: List<Achievement>,
        onClicked: (List<Achievement>) -> Unit
    ): AchievementNotificationView {
        val view = AchievementNotificationView(context, null, 0)

        if (achievements.size == 1) {
            view.body = achievements[0].title
            view.title = container.resources.getString(R.string.achievement_notification_single_title)
        } else {
            view.body = container.resources.getString(R.string.achievement_notification_batched_title)
        }

        view.setOnClickListener {
            // The listener removes itself before reporting, so each card reacts to one tap only.
            view.setOnClickListener(null)
            onClicked(achievements)
        }

        return view
    }

    /**
     * The view is not added to the container here. The offset is measured from the container.
     */
    suspend fun presentNotification(notificationView: AchievementNotificationView) {
        val offset = suspendCancellableCoroutine<Int> { continuation ->
            continuation.invokeOnCancellation(AnimationCancelAction(notificationView))

            // A view that is not yet laid out, or has a layout pending, has no settled position
            // yet, so the slide waits for the next layout pass.
            if (!ViewCompat.isLaidOut(notificationView) || notificationView.isLayoutRequested) {
                notificationView.addOnLayoutChangeListener(
                    LayoutPositionListener(
                        this,
                        notificationView,
                        continuation
                    )
                )
            } else {
                // Start above the top edge of the container's window position
                val location = IntArray(2)
                container.getLocationInWindow(location)
                container.getLocationOnScreen(location)
                val translationY = -(container.height + location[1])
                BaseNotificationView.animateIn(
                    view = notificationView,
                    offset = translationY,
                    onEnd = Artwork2(
                        continuation = continuation,
                        result = translationY
                    )
                )
            }
        }

        // Keeps the card fully shown for 2400 ms after the slide-in ends.
        delay(2400)

        suspendCancellableCoroutine<Unit> { continuation ->
            continuation.invokeOnCancellation(
                AnimationCancelAction(notificationView)
            )

            // Clicks are removed before the slide-out, so a leaving card cannot be tapped.
            notificationView.setOnClickListener(null)
            BaseNotificationView.animateOut(
                view = notificationView,
                offset = offset,
                onEnd = CompletionCallback(
                    continuation = continuation
                )
            )
        }
    }
}
