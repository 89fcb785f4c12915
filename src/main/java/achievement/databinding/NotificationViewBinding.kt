package achievement.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.netflix.nfgsdk.R

/** The views of the layout notification_view: the notification's title and body. */
class NotificationViewBinding private constructor(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val body: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the layout's views into the [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): NotificationViewBinding {
            inflater.inflate(R.layout.notification_view, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(rootView: View): NotificationViewBinding =
            NotificationViewBinding(
                rootView,
                rootView.findViewById<TextView>(R.id.title)!!,
                rootView.findViewById<TextView>(R.id.body)!!
            )
    }
}
