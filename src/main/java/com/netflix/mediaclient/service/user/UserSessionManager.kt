/*
 * Tracks the signed-in user of the SDK, the account's list of profiles and which profile is
 * current, and from these derives the user state and the reason a profile gate must be shown.
 * Login goes through onUserLoggedIn. It stores the user guid, merges the profile into the saved
 * list with upsertProfile, then picks it with selectProfile. restoreSession re-selects a profile
 * for a user already set, and logout clears it all. The profile list, current profile and
 * pinUnlocked flag are shared mutable state read by userState, isActiveProfileReady and
 * profileGateReason, and the companion's strings must be filled by initStrings before use, which
 * its init block does.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import android.os.Handler
import agent.AgentProvider
import agent.AgentRegistry
import com.netflix.cl.Logger
import com.netflix.cl.model.event.session.ProfileGuid
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.servicemgr.interface_.user.User
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * logout casts storeHost to AgentRegistry for any reason other than SHARED, so for such logouts it
 * must be one or a ClassCastException is thrown.
 */
class UserSessionManager(
    val platformContext: PlatformClientContext,
    handler: Handler,
    val storeHost: AgentProvider,
) {
    val context: Context = platformContext.getContext()
    /**
     * restoreSession branches on whether this is null.
     */
    var currentUser: User? = null
    /**
     * Null until upsertProfile loads it from preferences; logout sets it back to null, after which
     * selectProfile finds nothing and clears the current profile.
     */
    var profiles: MutableList<UserProfile>? = null
    var currentProfile: UserProfile? = null
    /**
     * Set by selectProfile when it starts a session and cleared by logout; while true, a
     * pin-locked current profile can reach LOGGED_IN in userState.
     */
    var pinUnlocked = false
    val profileStore = UserCredentialRegistry(context, storeHost)
    val deviceId: String? = com.netflix.mediaclient.service.user.UserProfileUtils.getSavedGuid(context)
    val cache = UserPrefsCache(context)
    val loginInfo = LoginInfo()

    /**
     * Replaces the entry whose guid equals the profile's guid, or appends the profile, then saves
     * the whole list. For example, [A, B] with a new B' carrying B's guid gives [A, B'], while a
     * new C gives [A, B, C].
     */
    fun upsertProfile(profile: UserProfile) {
        if (profiles == null) {
            // On first use the list is loaded from the preference under profilesStoreKey.
            val serializedSavedProfiles =
                PreferenceReader.getString(context, profilesStoreKey, null)
            if (!StringUtils.isEmpty(serializedSavedProfiles)) {
                profiles = com.netflix.mediaclient.service.user.UserProfileUtils.parseProfiles(serializedSavedProfiles)
            }
            // Covers both an empty or missing preference and parseProfiles giving null, so the
            // code below has a list to work on.
            if (profiles == null) {
                profiles = ArrayList()
            }
        }
        var wasAdded = false
        profiles?.let {
            var indexToUpdate = 0
            var foundIndex = -1

            for (knownProfile in it) {
                // The first profile with an equal guid is replaced; any later duplicates are left
                // as they are.
                if (StringUtils.isEqual(knownProfile.profileGuid, profile.profileGuid)) {
                    foundIndex = indexToUpdate
                    break
                }
                ++indexToUpdate
            }

            if (foundIndex >= 0) {
                it[foundIndex] = profile
            } else {
                it.add(profile)
            }
            // Set whenever the list exists here, which the loading step above makes sure of.
            wasAdded = true
        }

        if (wasAdded) {
            // checkNotNull holds because wasAdded is only set inside the non-null branch.
            com.netflix.mediaclient.service.user.UserProfileUtils.saveProfiles(context, checkNotNull(profiles))
        }
    }

    /**
     * Clears the user guid in the registry and the in-memory user, profiles, current profile and
     * pin unlock, so userState becomes LOGGED_OUT. Unless the reason is SHARED, it also writes a
     * logout record to the store; a null reason takes the writing branch too.
     */
    fun logout(reason: UserAgent.LogoutReason?) {
        Log.i(logTag, msgLogout, reason)
        synchronized(profileStore) {
            profileStore.setUserGuid(null)
        }

        currentProfile = null
        // With the list dropped, a later upsertProfile reloads it from preferences.
        profiles = null
        currentUser = null
        pinUnlocked = false

        if (reason !== UserAgent.LogoutReason.SHARED) {
            Log.i(logTag, msgWritingLogoutStore)

            val storeApi = (storeHost as AgentRegistry).storeApi
            val blob = NgpStoreApi.LogoutStoreBlob()
            blob.creationTimeInMs = System.currentTimeMillis()
            // The sign-out time is the creation time, both the current wall-clock milliseconds.
            blob.sharedSignOutTime = blob.creationTimeInMs
            // Records the package of the app that wrote the record.
            blob.writer = context.packageName
            storeApi.writeLogoutStore(blob)
        } else {
            Log.i(logTag, msgLogoutSkipStore)
        }
    }

    /**
     * With a current user, it registers that user's guid again, selects the matching profile with
     * FORCE and asks the UI to complete the profile gate flow; without one, it asks the UI to
     * complete the login flow. Both UI calls run in a coroutine on the IO dispatcher, so they
     * finish after this method returns.
     */
    fun restoreSession() {
        currentUser?.let {
            Log.e(logTag, msgCurrentProfile, currentProfile)

            val accountOwnerToken = it.userGuid
            Log.i(logTag, msgLoginGuid, accountOwnerToken)
            profileStore.setUserGuid(accountOwnerToken)
            Log.i(logTag, msgProfilesLoaded, profileStore.userGuid)
            // Selects by the guid read back from the registry, so a profile is picked only if its
            // guid equals that value; otherwise currentProfile becomes null.
            selectProfile(profileStore.userGuid, CheckContinuation.FORCE)
            Log.i(logTag, msgProfileRestored)
            launchFlow {
                platformContext.getUiFlowHandler().completeShowProfileGateFlow(ProfileGateReason.currentProfileDeletedElsewhere)
            }
        } ?: run {
            Log.w(logTag, msgNoUser)
            launchFlow {
                platformContext.getUiFlowHandler().completeLoginPasswordUIFlow()
            }
        }
    }

    val packageName: String
        get() = context.packageName

    /**
     * True only when userState is LOGGED_IN and UserProfileUtils.isHandleMissing reports no
     * missing handle for the current profile.
     */
    val isActiveProfileReady: Boolean
        get() = userState === UserAgent.UserState.LOGGED_IN
                && !com.netflix.mediaclient.service.user.UserProfileUtils.isHandleMissing(currentProfile)

    /**
     * LOGGED_OUT without a current profile. PROFILE_REQUIRED if the profile is pin-locked and not
     * unlocked, or lacks a gamer profile id or access token; otherwise LOGGED_IN. For example, a
     * pin-locked profile with both gamer fields stays PROFILE_REQUIRED until pinUnlocked is true.
     */
    val userState: UserAgent.UserState
        get() {
            return if (currentProfile != null) {
                if (!currentProfile!!.isProfilePinLocked || pinUnlocked) {
                    if (currentProfile!!.gamerProfileId == null
                        || currentProfile!!.gamerAccessToken == null
                    ) {
                        UserAgent.UserState.PROFILE_REQUIRED
                    } else {
                        UserAgent.UserState.LOGGED_IN
                    }
                } else {
                    UserAgent.UserState.PROFILE_REQUIRED
                }
            } else {
                UserAgent.UserState.LOGGED_OUT
            }
        }

    val profileGateReason: ProfileGateReason
        get() {
            // A pin lock takes precedence over a missing handle, whether or not pinUnlocked is
            // set.
            if (currentProfile != null && currentProfile!!.isProfilePinLocked) {
                return ProfileGateReason.checkAccessProfileReselectionRequired
            } else if (com.netflix.mediaclient.service.user.UserProfileUtils.isHandleMissing(currentProfile)) {
                return ProfileGateReason.currentProfileIncomplete
            }
            return ProfileGateReason.unknown
        }

    /**
     * The profile is put into the list before selectProfile runs, because selectProfile only
     * searches that list; with SELECTION it then marks the pin unlocked and starts a logging
     * session for the profile.
     */
    fun onUserLoggedIn(profile: UserProfile, userGuid: String?) {
        profileStore.setUserGuid(userGuid)
        Log.i(logTag, msgUserGuidSet, userGuid)
        upsertProfile(profile)
        Log.i(logTag, msgLanguageSet, profile.primaryLanguage)
        UserLocaleConfigProvider.getInstance(context)
            .setLocale(profile.primaryLanguage)
        currentProfile = profile
        Log.i(logTag, msgProfileSet, profile)
        selectProfile(profile.profileGuid, CheckContinuation.SELECTION)
    }

    /**
     * Makes the profile with the given guid current, or clears currentProfile if the list is not
     * loaded or holds no such guid. SELECTION and FORCE start a session and set pinUnlocked;
     * PIN_CHECK does so only for a profile without a pin lock, leaving pinUnlocked unchanged for a
     * locked one.
     */
    fun selectProfile(profileGuid: String?, checkContinuation: CheckContinuation) {
        if (this.profiles == null) {
            currentProfile = null
            Log.d(logTag, msgNoProfileList)
            return
        }
        for (profile in this.profiles!!) {
            if (profile.profileGuid.equals(profileGuid)) {
                Log.i(logTag, msgProfileMatched, profileGuid)
                currentProfile = profile
                // && binds tighter than ||, so the pin-lock test applies only to PIN_CHECK.
                if (checkContinuation === CheckContinuation.SELECTION || checkContinuation === CheckContinuation.PIN_CHECK && !profile.isProfilePinLocked || checkContinuation === CheckContinuation.FORCE) {
                    Log.i(logTag, msgSessionStarted, checkContinuation)
                    pinUnlocked = true
                    Logger.startSession(ProfileGuid(profileGuid))
                } else {
                    Log.i(logTag, msgSessionSkipped, checkContinuation.name, pinUnlocked)
                }
                // The locale follows the matched profile even when no session is started.
                UserLocaleConfigProvider.getInstance(context)
                    .setLocale(profile.primaryLanguage)
                // The chosen message is only logged; it does not affect state.
                var message = msgGateNone
                if (checkContinuation === CheckContinuation.PIN_CHECK) {
                    Log.i(logTag, msgGateCheck)
                    message = if (profile.isProfilePinLocked) {
                        msgGateLocked
                    } else {
                        msgGateUnlocked
                    }
                }
                Log.i(logTag, message)
                return
            }
        }
        // No match: clearing the current profile turns userState to LOGGED_OUT.
        currentProfile = null
        Log.d(logTag, msgProfileNotFound)
    }

    /**
     * These lateinit strings are filled by initStrings when the companion is initialized; reading
     * one before that throws.
     */
    companion object {
        internal lateinit var logTag: String
        internal lateinit var profilesStoreKey: String

        internal lateinit var msgProfileRestored: String
        internal lateinit var msgNoProfileList: String
        internal lateinit var msgProfileSet: String
        internal lateinit var msgProfilesLoaded: String
        internal lateinit var msgSessionSkipped: String
        internal lateinit var msgLoginGuid: String
        internal lateinit var msgUserGuidSet: String
        internal lateinit var msgGateNone: String
        internal lateinit var msgGateUnlocked: String
        internal lateinit var msgGateLocked: String
        internal lateinit var msgGateCheck: String
        internal lateinit var msgWritingLogoutStore: String
        internal lateinit var msgLogoutSkipStore: String
        internal lateinit var msgNoUser: String
        internal lateinit var msgCurrentProfile: String
        internal lateinit var contextArgName: String
        internal lateinit var storeArgName: String
        internal lateinit var msgLogout: String
        internal lateinit var msgProfileNotFound: String
        internal lateinit var msgProfileMatched: String
        internal lateinit var msgSessionStarted: String
        internal lateinit var msgLanguageSet: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun launchFlow(suspendCall: suspend () -> Any?) {
            GlobalScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) { suspendCall() }
        }

        // Decodes the encoded log tag, messages and preference key.
        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            msgLoginGuid = StringDecoder.decode("")
            msgCurrentProfile = StringDecoder.decode("")
            msgProfileRestored = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
            msgWritingLogoutStore = StringDecoder.decode("")
            msgSessionSkipped = StringDecoder.decode("")
            msgGateCheck = StringDecoder.decode("")
            msgGateLocked = StringDecoder.decode("")
            msgLanguageSet = StringDecoder.decode("")
            profilesStoreKey = StringDecoder.decode("")
            msgGateNone = StringDecoder.decode("")
            msgNoUser = StringDecoder.decode("")
            msgProfilesLoaded = StringDecoder.decode("")
            msgProfileNotFound = StringDecoder.decode("")
            msgLogout = StringDecoder.decode("")
            msgProfileSet = StringDecoder.decode("")
            contextArgName = StringDecoder.decode("")
            msgGateUnlocked = StringDecoder.decode("")
            msgLogoutSkipStore = StringDecoder.decode("")
            msgSessionStarted = StringDecoder.decode("")
            storeArgName = StringDecoder.decode("")
            msgNoProfileList = StringDecoder.decode("")
            msgUserGuidSet = StringDecoder.decode("")
            msgProfileMatched = StringDecoder.decode("")
        }
    }

}
