/*
 * Ends a slide-out by hiding the view as INVISIBLE, detaching itself from the animator so later
 * animations don't call it, and then running the optional callback.
 */
package achievement.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class SlideOutEndListener(
    private val view: BaseNotificationView,
    private val animator: ViewPropertyAnimator,
    private val onEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
        animator.setListener(null)
        onEnd?.invoke()
    }
}
