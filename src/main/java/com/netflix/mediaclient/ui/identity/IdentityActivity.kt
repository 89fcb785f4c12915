/*
 * Hosts the public-handle identity screen. A caller uses the launcher to build an intent with a
 * creation flag, the origin view's name and a session key, then starts this activity for a result.
 * On first creation it inflates its layout and places a single IdentityFragment under a tag, and
 * network change events reach that fragment through the tag. The analytics properties read the
 * same extras back: the origin is rebuilt from the stored name, and the screen counts as creation
 * or edit depending on the flag.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.nfgsdk.R

class IdentityActivity : SdkBaseActivity() {
    override val netflixActivityName: NetflixActivityStateManager.NetflixActivityName get() {
        return NetflixActivityStateManager.NetflixActivityName.IdentityActivity
    }

    override val netflixActivityResult: NetflixActivityResult get() {
        return NetflixActivityResult.EndUiFlow
    }

    /**
     * Null when there is no intent or no origin extra; a name that matches no AppView constant
     * makes valueOf throw.
     */
    override val origination: AppView? get() {
        return intent
            ?.getStringExtra(EXTRA_ORIGIN)
            ?.let { AppView.valueOf(it) }
    }

    override val uiScreen: AppView get() {
        // A missing intent or extra counts as edit, not creation.
        val isCreation = intent?.getBooleanExtra(EXTRA_IS_CREATION, false) == true

        return if (isCreation) AppView.createPublicHandle else AppView.editPublicHandle
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_activity)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate; commitNow makes the fragment findable by tag at once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, IdentityFragment.newInstance(), IDENTITY_FRAGMENT_TAG)
                .commitNow()
        }
    }

    override fun onNetworkChange() {
        super.onNetworkChange()
        // The safe cast gives null when no fragment has the tag, and the event is then dropped.
        val identityFragment =
            supportFragmentManager.findFragmentByTag(IDENTITY_FRAGMENT_TAG) as? IdentityFragment
        identityFragment?.onNetworkChange()
    }

    companion object {
        private val IDENTITY_FRAGMENT_TAG = IdentityViewModel.decodeString("")
        private val EXTRA_IS_CREATION = IdentityViewModel.decodeString("")
        private val EXTRA_ORIGIN = IdentityViewModel.decodeString("")
        const val REQUEST_CODE = 1001

        fun startIdentityCreationActivity(
            activity: Activity,
            isCreation: Boolean,
            identityOrigin: AppView,
            netflixActivitySessionKey: String
        ) {
            val intent = Intent(activity, IdentityActivity::class.java)
            intent.putExtra(EXTRA_IS_CREATION, isCreation)
            // Stored as the enum name so origination can rebuild it with valueOf.
            intent.putExtra(EXTRA_ORIGIN, identityOrigin.name)
            NetflixActivity.addNetflixActivitySessionKey(
                intent = intent,
                netflixActivitySessionKey = netflixActivitySessionKey
            )
            // The result comes back to the caller's onActivityResult under REQUEST_CODE 1001.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

    }
}
