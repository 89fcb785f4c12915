package app.errors

import com.apollographql.apollo3.api.Mutation

/**
 * The result of a check of the player's access: the access token and its expiry (epoch seconds),
 * the renewed gamer access token, and why access is refused ([reasonInfo]) or what the player must
 * do first ([actionInfo]), when either is so. It is the answer of the server's check (AccessCheckMutation).
 */
data class AuthResult(
    @JvmField val accessToken: String?,
    @JvmField val expiryTime: Double?,
    @JvmField val gamerAccessToken: String?,
    @JvmField val reasonInfo: ReasonInfo?,
    @JvmField val actionInfo: ActionInfo?,
) : Mutation.Data
