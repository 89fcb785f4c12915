/*
 * Runs one account refresh. It fetches the account and, on success, stores the returned profiles.
 * It then re-selects the current profile by matching the stored user guid and saves the list. The
 * callback then runs on the main thread for success and failure alike, with the fetched account
 * data and a status built from the result's status code.
 */
package com.netflix.mediaclient.service.user

import account2.AccountFetcher
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.StatusCodeError2

internal class RefreshAccountAction(
    private val fetcher: AccountFetcher,
    private val accountRefresher: AccountRefresher,
    private val packageName: String,
    private val showErrors: Boolean,
    private val callback: RefreshAccountWorkflow.RefreshAccountCallback?
) {

    suspend operator fun invoke() {
        val result = fetcher.fetchAccount()
        when {
            result.statusCode == StatusCode.OK -> {
                Log.a(StringDecoder3.decode(""), "${StringDecoder3.decode("")}${result.accountData}")
                val userState = accountRefresher.manager.userStateHolder
                // The non-null assertion assumes an OK result always carries account data; without
                // it this throws NullPointerException and the callback is never reached.
                val profiles = result.accountData!!.profiles
                if (profiles == null) {
                    Log.c(StringDecoder3.decode(""), StringDecoder3.decode(""))
                } else {
                    userState.profiles = profiles
                    Log.a(StringDecoder3.decode(""), StringDecoder3.decode(""), userState.profileStore.userGuid)
                    var matched = false
                    for (profile in profiles) {
                        // Profiles with no guid are skipped, matching uses equals against the
                        // profile store's user guid, and the first match ends the loop.
                        if (profile.profileGuid == null || !profile.profileGuid.equals(userState.profileStore.userGuid)) {
                            continue
                        }
                        Log.a(StringDecoder3.decode(""), StringDecoder3.decode(""), profile)
                        // Carry the gamer identity of the previous profile over when the refreshed one lacks it
                        val prevProfile = userState.currentProfile
                        val gamerProfile = prevProfile?.gamerProfileId
                        val gamerAccessToken = prevProfile?.gamerAccessToken
                        // Example: if the refreshed profile has no gamer profile id but the
                        // previous current profile had one, that id is copied onto the new object;
                        // if both are null it stays null.
                        if (profile.gamerProfileId != null) {
                            Log.a(StringDecoder3.decode(""), StringDecoder3.decode(""), profile.gamerProfileId)
                        } else {
                            Log.a(StringDecoder3.decode(""), StringDecoder3.decode(""), gamerProfile)
                            profile.gamerProfileId = gamerProfile
                        }
                        if (profile.gamerAccessToken != null) {
                            Log.a(StringDecoder3.decode(""), StringDecoder3.decode(""))
                        } else {
                            Log.a(StringDecoder3.decode(""), StringDecoder3.decode(""))
                            profile.gamerAccessToken = gamerAccessToken
                        }
                        userState.currentProfile = profile
                        matched = true
                        break
                    }
                    // When no refreshed profile matches the stored user guid, the session is
                    // restored rather than a current profile being set here.
                    if (!matched) {
                        userState.restoreSession()
                    }
                    // Saving happens whether or not a profile matched, but not when the account
                    // came back with no profile list.
                    UserProfileUtils.saveProfiles(userState.context, userState.profiles)
                }
                Log.a(StringDecoder3.decode(""), StringDecoder3.decode(""), packageName)
            }
            else -> {
                Log.b(StringDecoder3.decode(""), StringDecoder3.decode(""), packageName)
                if (!showErrors) {
                    accountRefresher.manager.userStateHolder.profileGateReason
                }
            }
        }
        withContext(Dispatchers.Main) {
            callback?.onAccountDataRefreshDone(result.accountData, StatusCodeError2(result.statusCode))
        }
    }
}
