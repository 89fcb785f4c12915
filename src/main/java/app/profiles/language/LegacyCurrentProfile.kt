/*
 * Extends CurrentProfile with legacy id and token getters that forward straight to a
 * GamerProfileFields, so that class's config checks and logging apply to each call.
 */
package app.profiles.language

import com.netflix.games.NetflixResult
import com.netflix.games.player.profiles.CurrentProfile
import com.netflix.games.player.profiles.LegacyProfileFields

class LegacyCurrentProfile(
    guid: String,
    displayName: String?,
    avatarUrl: String?,
    gamerProfileFields: GamerProfileFields
) : CurrentProfile(guid, displayName, avatarUrl) {
    /**
     * Stored under the LegacyProfileFields interface, so only its two getters are reachable
     * through this field.
     */
    @JvmField
    val legacyFields: LegacyProfileFields = gamerProfileFields

    override fun getLegacyGamerAccessToken(): NetflixResult<*> {
        return this.legacyFields.getGamerAccessToken()
    }

    override fun getLegacyGamerProfileId(): NetflixResult<*> {
        return this.legacyFields.getGamerProfileId()
    }
}
