/*
 * Shows one achievement notification card, with title and body rows that appear or disappear as
 * the matching property is set. The view starts invisible, and BaseNotificationView.animateIn
 * makes it visible when it slides in.
 */
package achievement.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import achievement.databinding.NotificationViewBinding

class AchievementNotificationView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseNotificationView(context, attrs, defStyleAttr) {

    val binding = NotificationViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Setting null hides the row with GONE, so it takes no space in the card. Any other value is
     * written to the row and the row is shown.
     */
    var title: String? = null
        set(value) {
            field = value
            if (value != null) {
                binding.title.text = value
                binding.title.visibility = View.VISIBLE
            } else {
                binding.title.visibility = View.GONE
            }
        }

    var body: String? = null
        set(value) {
            field = value
            if (value != null) {
                binding.body.text = value
                binding.body.visibility = View.VISIBLE
            } else {
                binding.body.visibility = View.GONE
            }
        }

    init {
        visibility = View.INVISIBLE
    }
}
