/*
 * Handles login and logout broadcasts without any UI. Each broadcast starts a coroutine on the IO
 * dispatcher in the user agent's scope, which makes sure the Netflix platform exists and that its
 * status check succeeds. It then dispatches on the intent action: login reads a handle and
 * password from extras and calls loginUser, logout calls performClientLogout, and any other action
 * is ignored. Both calls pass an AuthBroadcastCallback, which selects a profile after login. If
 * the platform check fails, nothing is attempted and an error is logged.
 */
package com.netflix.mediaclient.service.user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.GameAppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import agent.PlatformStatusChecker

class HeadlessAuthReceiver(private val userAgent: UserAgentImpl) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // onReceive returns right after launching, so the platform and auth work runs off the main
        // thread.
        userAgent.launch(Dispatchers.IO) {
            val platform = NetflixPlatformProvider.getOrCreateNetflixPlatform(
                GameAppContext.from(context)
            )
            val platformStatus = PlatformStatusChecker.checkStatus(platform)
            if (platformStatus.isSucceeded()) {
                val callback = AuthBroadcastCallback(userAgent)
                when (intent.action) {
                    OnReceiveStrings.loginAction -> {
                        // Both extras are required; a missing one throws inside the coroutine.
                        val handle = intent.getStringExtra(OnReceiveStrings.handleExtraKey)!!
                        val password = intent.getStringExtra(OnReceiveStrings.passwordExtraKey)!!
                        userAgent.loginUser(
                            LoginParams(handle, password, null, null, false, 0, null, null, 2),
                            callback
                        )
                    }

                    OnReceiveStrings.logoutAction -> {
                        // Logout runs while holding the user agent's monitor, so it cannot overlap
                        // other code synchronized on the same object.
                        synchronized(userAgent) {
                            userAgent.performClientLogout(
                                UserAgent.LogoutReason.USER,
                                callback
                            )
                        }
                    }
                }
            } else {
                Log.error(OnReceiveStrings.logTag, OnReceiveStrings.authFailMessage)
            }

        }
    }

    private object OnReceiveStrings {
        val logoutAction by lazy {
            StringDecoder3.decode("")
        }
        val authFailMessage by lazy {
            StringDecoder3.decode("")
        }
        val logTag by lazy {
            StringDecoder3.decode("")
        }
        val loginAction by lazy {
            StringDecoder3.decode("")
        }
        val handleExtraKey by lazy {
            StringDecoder3.decode("")
        }
        val passwordExtraKey by lazy {
            StringDecoder3.decode("")
        }
    }
}
