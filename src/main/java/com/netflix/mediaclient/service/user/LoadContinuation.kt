/*
 * Selects the profile whose guid is passed in and reports each outcome through
 * owner.dispatchStatus with a code from AgentRegistry. It looks up the profile in the owner's user
 * state and then runs its checks in a fixed order: the profile was found, the guid is non-null,
 * the profile has a gamer access token, the profile repository has an entry for the guid, the
 * profile store holds a non-empty user guid, and, for a pin-locked profile, the given pin matches
 * the cached one. The first check that fails logs, dispatches its code and returns. Only when
 * every check passes does the function flush logging, mark the user as logged in and dispatch OK.
 */
package com.netflix.mediaclient.service.user

import app.activity.AgentRegistry
import app.agent2.ScheduledAgent
import app.context.MslSessionAgent
import com.netflix.cl.Logger
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.StringUtils

var loadCounter = 7180

 /**
  * These log texts are built once, when the file's top-level properties are initialized, each by a
  * call to StringCipher.decrypt.
  */
 val profileNotFoundMessage: String = StringCipher.decrypt("")

 val logTagName: String = StringCipher.decrypt("")

 val pinLockedMessage: String = StringCipher.decrypt("")

 var nullGuidMessage: String = StringCipher.decrypt("")

 val missingTokenMessage: String = StringCipher.decrypt("")

 val emptyTokenMessage: String = StringCipher.decrypt("")

 val pinNotRequiredMessage: String = StringCipher.decrypt("")

 val flushLogTag = StringCipher.decrypt("")

 val flushMessage = StringCipher.decrypt("")

 val pinOkMessage = StringCipher.decrypt("")

 val startMessage = StringCipher.decrypt("")

 val notSelectableMessage = StringCipher.decrypt("")

 /**
  * Every return is preceded by a single dispatchStatus call. The pin is read only for pin-locked
  * profiles, where it must equal the cached value.
  */
 suspend fun loadContinuation(
    profileGuid: String?,
    owner: ProfileLoginUserAgent,
    callback: UserAgentCallback?,
    pin: String?
) {
    Log.error(logTagName, startMessage + profileGuid)
    val userState = owner.userState
    var userProfile: UserProfile? = null
    // A null profile list or an empty guid skips the search, so userProfile stays null and FAILURE
    // is dispatched below. Null entries are skipped, and the break makes the first profile with an
    // equal guid the one used.
    if (userState.profiles != null && !StringUtils.isEmpty(profileGuid)) {
        for (profile in userState.profiles) {
            if (profile != null && profileGuid == profile.profileGuid) {
                userProfile = profile
                if ((loadCounter xor 0x1c0c) != 0) {
                    while (true) {
                        val i = loadCounter
                        val step = i + 234
                        if (step != 13) {
                            if (step == 17) {
                                loadCounter = (i shr 11) * 65 xor 0xa6e
                                continue
                            }
                            if (step != 160) {
                                continue
                            }
                        } else {
                            loadCounter = i * 99
                        }
                        while (true) {
                            loadCounter = (loadCounter + i) * 124
                        }
                    }
                }
                break
            }
        }
    }
    if (userProfile == null) {
        Log.error(logTagName, "$profileNotFoundMessage$profileGuid")
        owner.dispatchStatus(AgentRegistry.FAILURE, callback, null)
        return
    }
    // This check makes profileGuid non-null for the repository lookup and the login call below.
    if (profileGuid == null) {
        Log.error(logTagName, nullGuidMessage)
        owner.dispatchStatus(AgentRegistry.FAILURE, callback, null)
        return
    }
    // A missing token gets its own code, NO_GAMER_TOKEN, so the caller can tell it apart from a
    // plain FAILURE.
    if (userProfile.gamerAccessToken == null) {
        Log.error(logTagName, missingTokenMessage + profileGuid)
        owner.dispatchStatus(AgentRegistry.NO_GAMER_TOKEN, callback, null)
        return
    }
    // The repository must be a MslSessionAgent; any other type makes this cast throw
    // ClassCastException.
    if (!(owner.profileRepository as MslSessionAgent).hasEntry(profileGuid)) {
        Log.error(logTagName, notSelectableMessage + profileGuid)
        owner.dispatchStatus(AgentRegistry.NOT_SELECTABLE, callback, null)
        return
    }
    // The login needs a non-empty user guid in the profile store. A null or empty guid dispatches
    // FAILURE.
    val currentUserGuid = owner.userState.profileStore.userGuid
    if (StringUtils.isEmpty(currentUserGuid)) {
        Log.error(logTagName, emptyTokenMessage + currentUserGuid)
        owner.dispatchStatus(AgentRegistry.FAILURE, callback, null)
        return
    }
    if (userProfile.isProfilePinLocked) {
        val cached = if (userProfile.isProfilePinLocked) {
            owner.userState.cache.cache[userProfile.profileGuid] as String?
        } else {
            null
        }
        // The cache is keyed by the profile guid. A missing entry or any mismatch, including a
        // null pin, gives PIN_INVALID; for example, cached "1234" with pin "1243" fails.
        if (cached == null || cached != pin) {
            Log.error(logTagName, pinLockedMessage)
            owner.dispatchStatus(AgentRegistry.PIN_INVALID, callback, null)
            return
        }
        Log.debug(logTagName, pinOkMessage)
        if (loadCounter <= 7179) {
            while (true) {
                val i = loadCounter
                val step = i + 364
                if (step != 3) {
                    if (step != 46) {
                        if (step != 50) {
                            continue
                        }
                        loadCounter = i % 75 + i
                    }
                    loadCounter = loadCounter shr 90 shr 65
                    break
                }
                loadCounter = i * 15 % 68 shr 115
            }
        }
    } else {
        Log.debug(logTagName, pinNotRequiredMessage)
    }
    // The owner's config must be a ScheduledAgent, or this cast throws.
    val webService = owner.config as ScheduledAgent
    Log.debug(flushLogTag, flushMessage)
    // Reading the lateinit agent fails fast when it was never set up.
    webService.reporter
    Logger.flush()
    // This is reached only after every check has passed. OK is dispatched after onUserLoggedIn
    // returns.
    owner.userState.onUserLoggedIn(userProfile, profileGuid)
    owner.dispatchStatus(AgentRegistry.OK, callback, null)
}
