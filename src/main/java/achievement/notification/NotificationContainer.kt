/*
 * Frame that holds notification cards and lets them draw outside its bounds and padding, so a card
 * offset beyond the container still appears.
 */
package achievement.notification

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NotificationContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    init {
        clipChildren = false
        clipToPadding = false
    }
}
