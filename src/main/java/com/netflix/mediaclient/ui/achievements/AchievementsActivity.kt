/*
 * Hosts the achievements screen. The companion's launcher builds an Intent that carries optional
 * recent achievement ids and a session key. onCreate reads those ids back and adds an
 * AchievementsFragment to the container under a tag. Network changes are then passed on to the
 * fragment found by that same tag.
 */
package com.netflix.mediaclient.ui.achievements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.nfgsdk.R

class AchievementsActivity : SdkBaseActivity() {

    /**
     * Lets the base class react first, then hands the change to the fragment; the safe cast means
     * nothing happens if no fragment of that type is attached under the tag.
     */
    override fun onNetworkChange() {
        super.onNetworkChange()
        (supportFragmentManager.findFragmentByTag(GlowShadowItemDecoration.decodeString("")) as? AchievementsFragment)?.onNetworkChange()
    }

    override val netflixActivityName get() = NetflixActivityStateManager.NetflixActivityName.AchievementsActivity

    override val netflixActivityResult: NetflixActivityResult get() {
        return NetflixActivityResult.EndUiFlow
    }

    override val uiScreen: AppView get() {
        return AppView.achievementsList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.achievements_activity)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment, and replacing it would throw away its state; commitNow attaches the
        // fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AchievementsFragment.newInstance(intent.getRecentAchievementIds()), GlowShadowItemDecoration.decodeString(""))
                .commitNow()
        }
    }

    companion object {
        private val recentIdsExtraKey: String = GlowShadowItemDecoration.decodeString("")

        fun startAchievementsActivity(
            context: Context, recentAchievementIds: List<String>? = null, newTask: Boolean = false, netflixActivitySessionKey: String
        ) {
            Intent(context, AchievementsActivity::class.java).apply {
                // Assigning flags replaces any flags already on the Intent, and
                // FLAG_ACTIVITY_NEW_TASK is what lets a non-Activity context start the screen.
                if (newTask) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // With null ids the extra is left out, so getRecentAchievementIds returns null and
                // the fragment gets no recent ids.
                recentAchievementIds?.let { ids ->
                    putStringArrayListExtra(recentIdsExtraKey, ArrayList(ids))
                }
                NetflixActivity.addNetflixActivitySessionKey(this, netflixActivitySessionKey)
                context.startActivity(this)
            }
        }

        private fun Intent.getRecentAchievementIds() = getStringArrayListExtra(recentIdsExtraKey)
    }
}
