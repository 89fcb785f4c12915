/*
 * Applies account data received for a user: it records the user guid in preferences, saves the
 * profile list and user info, and then makes the account's profile the current one. selectProfile
 * runs these steps. It calls storeProfileGuids, which passes the profiles' primary languages to
 * UserLocaleConfigProvider. All state is reached through the fields inherited from
 * UserServiceBase. A missing profile list or missing user info is only logged. A missing profile
 * returns NO_PROFILE, and an MslException becomes a StatusCodeError2 carrying MSL_ERROR.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import android.os.Handler
import account.AccountData
import app.activity.AgentErrorCode
import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.context.AccountComponent
import app.context.MslSessionAgent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslException
import java.util.Objects
import java.util.stream.Collectors

/**
 * The constructor arguments go straight to UserServiceBase; subclasses inherit selectProfile and
 * storeProfileGuids.
 */
abstract class ProfileSelectionBase(
    handler: Handler,
    serviceManager: UserAgentImpl,
    profileStore: AccountComponent
) : UserServiceBase(handler, serviceManager, profileStore) {
    /**
     * Collects the distinct, non-null primary languages of the profiles and asks
     * UserLocaleConfigProvider to install them. For example, profiles with "en", "en" and null
     * give the set {"en"}. A null list does nothing, and an empty list passes an empty set.
     */
    fun storeProfileGuids(userProfileList: ArrayList<UserProfile>?) {
        if (userProfileList == null) {
            return
        }
        val profileLanguagesSet = userProfileList.stream()
            .map<String?>(UserProfile::getPrimaryLanguage)
            .filter { obj: String? -> Objects.nonNull(obj) }
            .collect(Collectors.toSet())
        UserLocaleConfigProvider.getInstance(
            this.appContext
        ).installLanguages(profileLanguagesSet)
    }

    /**
     * Returns OK, NO_PROFILE or StatusCodeError2(MSL_ERROR). The preference and user-state writes
     * made before the profile check stay in place whichever code is returned.
     */
    fun selectProfile(accountData: AccountData): AgentErrorCode {
        Log.debug(
            StringCipher.decrypt(""),
            logTag + StringCipher.decrypt("") + accountData
        )
        val context: Context = serviceManager.appContext
        val userGuid = accountData.guid
        // A null result means no guid has been stored under this preference key yet.
        val previousUserGuid = PreferenceReader.getString(
            context,
            StringCipher.decrypt(""),
            null
        )
        // There are three cases. With no stored guid, the new guid is saved and this is not a
        // switch. With a different stored guid, the new one replaces it and this counts as a
        // switch. With an equal guid, nothing is written.
        val guidSwitch: Boolean
        if (previousUserGuid == null) {
            guidSwitch = false
            Log.error(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                userGuid
            )
            PreferenceReader.putString(
                context,
                StringCipher.decrypt(""),
                userGuid
            )
        } else if (previousUserGuid != userGuid) {
            guidSwitch = true
            Log.info(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            PreferenceReader.putString(
                context,
                StringCipher.decrypt(""),
                userGuid
            )
        } else {
            guidSwitch = false
            Log.info(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        }
        // Deletion of user data is requested only when one stored guid is replaced by a different
        // one, never on the first store.
        serviceManager.deleteUserDataPending = guidSwitch
        val userProfileList = accountData.profiles
        // With a null list, userState.profiles keeps its previous value and nothing is saved.
        if (userProfileList == null) {
            Log.error(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        } else {
            // Inside this block, context and profiles resolve to userState's members, so the newly
            // assigned list is the one saved.
            with(userState) {
                profiles = userProfileList
                Log.debug(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    profileStore.userGuid
                )
                Log.debug(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
                UserProfileUtils.saveProfiles(
                    this.context,
                    profiles
                )
            }
        }
        // The toString text is persisted as well as logged, which is why it is built even when
        // debug logging is off.
        val userInfo = accountData.userInfo
        if (userInfo == null) {
            Log.error(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        } else {
            userState.currentUser = userInfo
            val userInfoText = userInfo.toString()
            if (Log.debugEnabled) {
                Log.debug(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + userInfoText
                )
            }
            PreferenceReader.putString(
                userState.context,
                StringCipher.decrypt(""),
                userInfoText
            )
        }
        // This return happens after the guid, profiles and user info have already been written.
        val userProfile = accountData.profile
        if (userProfile == null) {
            Log.error(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            return AgentRegistry.NO_PROFILE
        }
        try {
            // If the credential registry holds a non-empty guid that differs from a constant from
            // StringCipher.decrypt, the method returns OK at once without selecting any profile.
            // The registry must be a UserCredentialRegistry, or the cast throws.
            val storedUserData = (serviceManager.getMSLUserCredentialRegistry() as UserCredentialRegistry).userGuid
            if (!StringUtils.isEmpty(
                    storedUserData
                ) && StringCipher.decrypt("") != storedUserData
            ) {
                Log.warn(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + storedUserData + StringCipher.decrypt("")
                )
                return AgentRegistry.OK
            }
            Log.debug(
                StringCipher.decrypt(""),
                logTag + StringCipher.decrypt("")
            )
            // accountData.profiles may be null here, in which case this call does nothing.
            storeProfileGuids(accountData.profiles)
            Log.debug(
                StringCipher.decrypt(""),
                logTag + StringCipher.decrypt("") + storedUserData
            )
            Log.debug(
                StringCipher.decrypt(""),
                logTag + StringCipher.decrypt("") + userProfile.profileGuid
            )
            (profileStore as MslSessionAgent).renameEntry(
                userProfile.profileGuid
            )
            // The store's user guid is set before selectProfile runs, because selectProfile is
            // given the value read back from the store.
            userState.profileStore.setUserGuid(
                userProfile.profileGuid
            )
            Log.debug(
                StringCipher.decrypt(""),
                logTag + StringCipher.decrypt("") + userState.profileStore.userGuid
            )
            profileCache.updateUser(null)
            userState.selectProfile(
                userState.profileStore.userGuid,
                CheckContinuation.DEFAULT
            )
            return AgentRegistry.OK
        } catch (e: MslException) {
            Log.debug(
                StringCipher.decrypt(""),
                e,
                logTag + StringCipher.decrypt("")
            )
            return StatusCodeError2(StatusCode.MSL_ERROR)
        }
    }

    companion object {
    }
}
