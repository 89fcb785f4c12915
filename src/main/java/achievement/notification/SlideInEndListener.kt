/*
 * Ends a slide-in by detaching itself from the view's animator, so later animations don't call it,
 * and then running the callback.
 */
package achievement.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

class SlideInEndListener(
    private val animator: ViewPropertyAnimator,
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        animator.setListener(null)
        onEnd()
    }
}
