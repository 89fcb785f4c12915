package account

import app.graphql.ProfileItem
import com.netflix.mediaclient.servicemgr.interface_.user.User
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * The account as the service returns it on sign-in and on refresh: its [guid] and its [profiles],
 * the first of which is the owner's; [profile] is that owner profile and [userInfo] the owner as a
 * [User].
 */
class AccountData(entries: List<ProfileItem>, val guid: String) {
    val profiles: ArrayList<UserProfile> = entries.mapTo(ArrayList()) { UserProfile(it.profile.guid) }

    val profile: UserProfile?
        get() = profiles.firstOrNull()

    val userInfo: User?
        get() = profile?.let { User(it.profileGuid, it.profileName) }

    override fun toString(): String = "AccountData(guid=$guid, profiles=$profiles)"
}
