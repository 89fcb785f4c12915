/*
 * Opens a game's details screen or starts the game's app. Three strings are decoded once, by the
 * init block, before any use. The store-url prefix and the metadata key are shared by every
 * openPlayStore call. launchGame needs a context backed by an activity, while openPlayStore works
 * from any context.
 */
package com.netflix.mediaclient.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.gdp.GdpActivity

object GameLauncher {
    /**
     * lateinit: reading these before initStrings has run throws, so the init block must assign
     * them first.
     */
    private lateinit var gameDetailsSessionName: String
    private lateinit var storeUrlPrefix: String
    private lateinit var sharedMetadataKey: String

    @JvmStatic
    fun initStrings(repeat: Boolean) {
        if (repeat) {
            // With repeat true the three assignments run twice, which leaves the same values as
            // one call.
            initStrings(false)
        }
        gameDetailsSessionName = StringDecoder.decode("")
        storeUrlPrefix = StringDecoder.decode("")
        sharedMetadataKey = StringDecoder.decode("")
    }

    init {
        initStrings(false)
    }

    // Opens the details page of the game, from the activity that the context belongs to.
    @JvmStatic
    fun launchGame(gameId: Int, context: Context, sharedMetadataUUID: String?) {
        // If the context's activity is not a NetflixActivity, this cast throws.
        val activity = ContextUtils.findActivity(context) as NetflixActivity
        GdpActivity.startGdpActivity(
            activity,
            NetflixActivitySessionKeyGenerator.generate(gameDetailsSessionName),
            gameId,
            sharedMetadataUUID,
        )
    }

    // Starts the game when it is installed (at its deep link when it has one); otherwise opens its store page.
    @JvmStatic
    fun openPlayStore(context: Context, packageName: String, sharedMetadataUUID: String?, universalDeeplink: String?) {
        val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
        // The first match wins. A missing package (null launch intent) opens the store url, for
        // example prefix plus "com.example.game". An installed game with a deep link views that
        // link, limited to the game's package. Otherwise the game's own launch intent is used.
        val intent: Intent = when {
            launchIntent == null -> Intent(Intent.ACTION_VIEW, Uri.parse(storeUrlPrefix + packageName))
            universalDeeplink != null -> Intent(Intent.ACTION_VIEW, Uri.parse(universalDeeplink)).setPackage(packageName)
            else -> launchIntent
        }
        // The shared-metadata extra is added only when the game is installed, never to the store
        // intent.
        if (launchIntent != null) {
            intent.putExtra(sharedMetadataKey, sharedMetadataUUID)
        }
        // Without a new task, starting an activity from a non-activity context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
