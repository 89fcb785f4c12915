package com.netflix.mediaclient.ui.game

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import agent.PlatformContextProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.common.NetflixPopupWindow
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.nfgsdk.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Netflix access button that floats over the game's screen: [onPresented] hears it shown (once
 * until [reset]), [onSelected] hears it tapped, and a tap opens the SDK's settings menu over the game.
 */
class GamesMenuPopupWindow(
    context: Context,
    private val onPresented: () -> Unit,
    private val onSelected: () -> Unit,
) : NetflixPopupWindow(context) {

    override fun updateContentView(context: Context) {
        val button = ImageView(context)
        button.setImageResource(R.drawable.ic_netflix_access_button)
        button.contentDescription = context.getString(R.string.netflix_access_button_description)
        button.setOnClickListener {
            onSelected()
            val sdkUiApi = PlatformContextProvider.current()?.sdkUiApi ?: return@setOnClickListener
            CoroutineScope(Dispatchers.Main).launch {
                sdkUiApi.completeShowHomeMenuFlow(context as? Activity, MenuSettingType.SETTINGS)
            }
        }
        contentView = button
    }

    /** Shows the button over [activity]; [userAgent] is the signed-in user that the button is for. */
    fun show(userAgent: UserAgent?, activity: Activity) {
        show(activity)
        if (presented.compareAndSet(false, true)) {
            onPresented()
        }
    }

    /** Takes the button away, fading it out when [animate]. */
    fun hide(animate: Boolean) {
        animationStyle = if (animate) android.R.style.Animation_Toast else 0
        hide()
    }

    companion object {
        private val presented = AtomicBoolean(false)

        /** A new session: the next button shown is reported as presented again. */
        @JvmStatic
        fun reset() {
            presented.set(false)
        }
    }
}
