package com.netflix.mediaclient.ui.menu

import android.content.Context
import app.auth.token.AuthTokenResult
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/** What the games menu asks of the account and the device. */
interface MenuRepository {
    /** Forgets what the repository holds for the menu. */
    fun clear()

    fun getGameAppBuildVersion(context: Context): String

    fun getGameAppVersion(context: Context): String

    fun getNgpUserVersion(): String

    fun logout(onResponse: (Status, String?) -> Unit)

    fun refreshProfiles(onResponse: (Status) -> Unit)

    fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit)

    fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit)

    suspend fun createAutoLoginToken(): AuthTokenResult

    fun getEsn(onResponse: (String) -> Unit)
}
