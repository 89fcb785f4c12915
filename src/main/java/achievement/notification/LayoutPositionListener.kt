/*
 * Waits for a notification view's next layout pass, then starts its slide-in from above. The
 * presenter's coroutine resumes with that start offset once the slide ends.
 */
package achievement.notification

import android.view.View
import kotlinx.coroutines.CancellableContinuation

class LayoutPositionListener(
    private val presenter: NotificationPresenter,
    private val view: BaseNotificationView,
    private val continuation: CancellableContinuation<Int>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // The listener removes itself first, so later layout passes do not start the slide again.
        v.removeOnLayoutChangeListener(this)
        val location = IntArray(2)
        presenter.container.getLocationInWindow(location)
        // The screen location overwrites the window location, so only the screen Y is used.
        presenter.container.getLocationOnScreen(location)
        // Moves the card up by the container's height plus its screen top. For example, height 300
        // at y 80 gives -380.
        val translationY = -(presenter.container.height + location[1])
        BaseNotificationView.animateIn(
            view = view,
            offset = translationY,
            onEnd = Artwork2(
                continuation = continuation,
                result = translationY
            )
        )
    }
}
