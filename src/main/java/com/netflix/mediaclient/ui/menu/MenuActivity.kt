/*
 * Hosts one menu fragment in its container, picked from the MenuSettingType extra that
 * startMenuActivity puts on the intent: the settings fragment for SETTINGS, else the discovery
 * landing fragment built for that type. Its name, result and screen go to the base activity, and
 * network changes go on to whichever fragment in the container takes MenuActivityCallbacks.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragment
import com.netflix.nfgsdk.R

/** The screen that holds the menu of the [MenuSettingType] it was started with: the settings menu or a discovery landing. */
class MenuActivity : SdkBaseActivity() {
    override val netflixActivityName: NetflixActivityStateManager.NetflixActivityName
        get() = NetflixActivityStateManager.NetflixActivityName.MenuActivity

    /**
     * Every menu, settings or discovery, reports the same result: the end of the UI flow.
     */
    override val netflixActivityResult: NetflixActivityResult
        get() = NetflixActivityResult.EndUiFlow

    override val uiScreen: AppView
        get() = AppView.netflixGameMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.menu_activity)
        // Only on a fresh start: after a restore the fragment manager brings back the fragment
        // already in the container, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            // A missing extra, or one that is not a MenuSettingType, falls back to the post-play
            // discovery landing.
            @Suppress("DEPRECATION")
            val type = intent.getSerializableExtra(typeExtra) as? MenuSettingType
                ?: MenuSettingType.DISCOVERY_HOME_POST_PLAY
            val transaction = supportFragmentManager.beginTransaction()
            if (type == MenuSettingType.SETTINGS) {
                transaction.replace(R.id.container, MenuFragment.newInstance(), MenuFragment.TAG)
            } else {
                transaction.replace(R.id.container, DiscoveryMenuFragment.newInstance(type), DiscoveryMenuFragment.TAG)
            }
            // commitNow applies the replace before onCreate returns, so from then on
            // findFragmentById in onNetworkChange can find the fragment.
            transaction.commitNow()
        }
    }

    /**
     * Only a fragment in the container that takes MenuActivityCallbacks hears of the change; any
     * other fragment, or none, is skipped.
     */
    override fun onNetworkChange() {
        (supportFragmentManager.findFragmentById(R.id.container) as? MenuActivityCallbacks)?.onNetworkChange()
    }

    companion object {
        /**
         * The extra's key is the enum's class name, written in startMenuActivity and read in
         * onCreate, so both sides use the same key.
         */
        private val typeExtra: String = MenuSettingType::class.java.name

        /**
         * Starts the menu with the landing of [type] under the session [netflixActivitySessionKey]: over
         * [context] when it is an activity, else in a task of its own.
         */
        @JvmStatic
        fun startMenuActivity(context: Context, type: MenuSettingType, netflixActivitySessionKey: String) {
            val intent = Intent(context, MenuActivity::class.java).apply {
                putExtra(typeExtra, type)
                NetflixActivity.addNetflixActivitySessionKey(this, netflixActivitySessionKey)
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an activity, such as the application context that SdkUiApiImpl passes when
                // it has no activity.
                if (context !is android.app.Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            context.startActivity(intent)
        }
    }
}
