package com.netflix.mediaclient.service.user

import agent.AgentRegistry
import android.os.Handler
import android.os.Looper
import app.playeraccess.PlayerAccessFactory
import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.nfgsdk.internal.PlatformClientContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user agent's own bookkeeping of the signed-in user: which profile is current and whether it may play. */
@RunWith(RobolectricTestRunner::class)
class UserSessionStateTest {
    private val clientContext = PlatformClientContext(RuntimeEnvironment.getApplication())
    private val registry = AgentRegistry(clientContext, emptyList())

    private fun newHolder() = AchievementStatus3(clientContext, Handler(Looper.getMainLooper()), registry)

    private fun profile(guid: String, pinLocked: Boolean = false, handle: String? = "$guid#1"): UserProfile =
        UserProfile(guid).apply {
            profileName = "name-$guid"
            isProfilePinLocked = pinLocked
            gamerProfileId = "gamer-$guid"
            gamerAccessToken = "token-$guid"
            ucid = "ucid-$guid"
            fullHandle = handle
            handleConfiguration = HandleConfiguration(3, 16, "[a-z]+", true)
        }

    // (Profile selection itself builds the locale manager, which cannot be built while its strings are hidden.)
    @Test
    fun aProfileMayPlayOnlyOnceUnlockedWithItsGamerTokenAndHandle() {
        val holder = newHolder()
        val userAgent = UserAgentImpl(clientContext, emptyList())
        userAgent.userStateHolder = holder
        assertEquals(UserAgent.UserState.LOGGED_OUT, userAgent.userState)
        assertFalse(userAgent.isUserLoggedIn)
        assertNull(PlayerAccessFactory.getAccessInfo(userAgent))

        // A PIN-locked profile that has not been unlocked: the gate must ask for it again
        holder.currentProfile = profile("kid", pinLocked = true)
        assertEquals(UserAgent.UserState.PROFILE_REQUIRED, userAgent.userState)
        assertTrue(userAgent.isUserLoggedIn)
        assertFalse(userAgent.isProfileReadyToUse)
        assertEquals(ProfileGateReason.checkAccessProfileReselectionRequired, holder.profileGateReason)
        assertNull(PlayerAccessFactory.getAccessInfo(userAgent))

        // Once unlocked it may play, and the game is told its player id
        holder.pinUnlocked = true
        assertEquals(UserAgent.UserState.LOGGED_IN, userAgent.userState)
        assertTrue(userAgent.isProfileReadyToUse)
        assertEquals("ucid-kid", userAgent.currentPlayerId)
        assertEquals("ucid-kid", PlayerAccessFactory.getAccessInfo(userAgent)?.playerId)

        // Without its gamer access token a profile still needs the gate
        holder.currentProfile = profile("open").apply { gamerAccessToken = null }
        assertEquals(UserAgent.UserState.PROFILE_REQUIRED, userAgent.userState)
        assertNull(PlayerAccessFactory.getAccessInfo(userAgent))

        // A profile whose required handle is missing is signed in but not ready: the gate asks to complete it
        holder.currentProfile = profile("new", handle = null)
        assertEquals(UserAgent.UserState.LOGGED_IN, userAgent.userState)
        assertFalse(userAgent.isProfileReadyToUse)
        assertTrue(userAgent.shouldShowProfileGateOrMenu())
        assertEquals(ProfileGateReason.currentProfileIncomplete, holder.profileGateReason)
    }

    @Test
    fun profilesAreUpsertedByGuidStoredForTheNextStartAndForgottenOnLogout() {
        val first = newHolder()
        first.upsertProfile(profile("a"))
        first.upsertProfile(profile("b"))
        val renewed = profile("a", pinLocked = true).apply {
            profileName = "renamed"
            gamerAccessToken = "renewed-token"
        }
        first.upsertProfile(renewed)
        assertEquals(listOf("a", "b"), first.profiles!!.map { it.profileGuid })
        assertSame(renewed, first.profiles!![0])

        // The next start has no list in memory: it reads the stored one back and adds to it
        val next = newHolder()
        next.upsertProfile(profile("c"))
        assertEquals(listOf("a", "b", "c"), next.profiles!!.map { it.profileGuid })
        val restored = next.profiles!![0]
        assertEquals("renamed", restored.profileName)
        assertTrue(restored.isProfilePinLocked)
        assertEquals("gamer-a", restored.gamerProfileId)
        assertEquals("renewed-token", restored.gamerAccessToken)
        assertEquals("ucid-a", restored.ucid)
        assertEquals("a#1", restored.fullHandle)
        assertEquals(HandleConfiguration(3, 16, "[a-z]+", true), restored.handleConfiguration)

        next.currentProfile = next.profiles!![1]
        next.pinUnlocked = true
        assertEquals(UserAgent.UserState.LOGGED_IN, next.userState)
        next.logout(UserAgent.LogoutReason.SHARED)
        assertNull(next.currentProfile)
        assertNull(next.profiles)
        assertNull(next.currentUser)
        assertFalse(next.pinUnlocked)
        assertEquals(UserAgent.UserState.LOGGED_OUT, next.userState)
    }
}
