/*
 * Hosts the shared notification container as this popup's content, and removes every notification
 * view from the container when the popup is dismissed.
 */
package achievement.notification

import android.content.Context
import com.netflix.mediaclient.ui.common.NetflixPopupWindow

class AchievementPopupWindow(context: Context) : NetflixPopupWindow(context) {

    val container = NotificationPresenter(NotificationContainer(context))
    override var marginX: Int = 0

    override fun updateContentView(context: Context) {
        // The content view is set only once, so later updates keep the same container and its
        // children.
        if (contentView == null) {
            contentView = container.container
        }
    }

    override fun dismiss() {
        super.dismiss()
        container.container.removeAllViews()
    }
}
