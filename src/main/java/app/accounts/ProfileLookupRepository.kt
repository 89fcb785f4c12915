/*
 * Looks up player profiles for a list of ids with a GraphQL query and turns the reply into a
 * NetflixResult holding a map from key to ProfileResult. Ids are de-duplicated before the request
 * is built. toProfileResults branches on each entry's typename to record a success, a -2002 or
 * -2003 error, or nothing. A failed query returns -7 with the exception message, or -2001 when the
 * first server error's extension matches.
 */
package app.accounts

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.games.NetflixResult
import com.netflix.games.player.profiles.Profile
import com.netflix.games.player.profiles.ProfileResult
import com.netflix.games.player.profiles.ProfileResultUtils
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import app.graphql.ProfileDataWrapper
import app.graphql.ProfileEntry
import app.graphql.ProfileListRequest
import app.input.PlayerProfileType
import app.input.ProfileForbiddenType
import app.input.ProfileNotFoundType

class ProfileLookupRepository(
  userAgent: UserAgent,
  ids: List<String?>,
) {
  @JvmField val userAgent: UserAgent
  @JvmField val request: ProfileListRequest

  init {
    this.userAgent = userAgent
    // distinct keeps the first occurrence of each id in its original order, and a null id stays in
    // the list at most once.
    this.request = ProfileListRequest(ids.distinct())
  }

  suspend fun fetchProfiles(): NetflixResult<*> {
    var response: ApolloResponse<*>? = null
    try {
      response = userAgent.graphQLRepository.query(request)
      val result = response.dataAssertNoErrors as ProfileDataWrapper
      return toProfileResults(result.profiles)
    } catch (e: ApolloException) {
      // Only the first server error is examined. Its message replaces the exception message even
      // when its extension code does not match and the code stays -7.
      var errorCode = -7
      var errorMsg = e.localizedMessage
      if (response != null) {
        val errList = response.errors
        if (!errList.isNullOrEmpty()) {
          val firstError = errList[0]
          val extensionCode = firstError.extensions?.get(StringDecoder.decode(""))
          if (extensionCode == StringDecoder.decode("")) {
            errorCode = -2001
          }
          errorMsg = firstError.message
        }
      }
      return NetflixResult.withError(errorCode, errorMsg)
    }
  }

  companion object {
    @JvmField var loopGuard: Int = 5407

    @JvmStatic
    fun toProfileResults(results: List<ProfileEntry>?): NetflixResult<*> {
      // A null list is an error with code -1. An empty list gives a success holding an empty map.
      if (results == null) {
        return NetflixResult.withError(-1, StringDecoder.decode(""))
      }

      // A later entry with the same key overwrites an earlier one, so the map has one result per
      // key.
      val profileResults = mutableMapOf<String, ProfileResult>()
      results.forEach {
        val (id, result) =
          when (it.typename) {
            PlayerProfileType.type.name -> {
              // The !! throws NullPointerException if a PlayerProfile entry has no profile; the
              // forbidden and not-found branches behave the same way.
              val fragment = it.profile!!
              val profile = fragment.fragment

              val name = profile?.handle?.name

              // A profile with a handle name is stored here and the lambda returns early. Without
              // a name, it falls through and gets -2003, the same code as not found.
              if (name != null) {
                profileResults[fragment.id] =
                  ProfileResultUtils.profileResultSuccess(Profile(fragment.id, name))
                // Opaque guard: loopGuard starts at 5407, so this block is normally skipped.
                if (loopGuard <= 5406) {
                  while (true) {
                    val guard = loopGuard
                    val state = guard + 91
                    if (state != 70) {
                      if (state == 76) {
                        while (true) {
                          loopGuard = (loopGuard + guard).shr(8) % 49
                        }
                      }

                      if (state == 215) {
                        while (true) {
                          loopGuard = loopGuard.shr(46) % 104
                        }
                      }

                      if (state != 355) {
                        continue
                      }
                      loopGuard %= 114
                    }

                    while (true) {
                      loopGuard = ((loopGuard xor 0x979) + guard) * 44
                      loopGuard %= 114
                    }
                  }
                }
                return@forEach
              }
              fragment.id to ProfileResultUtils.profileResultError(-2003)
            }

            ProfileForbiddenType.type.name -> {
              val forbidden = it.forbidden!!
              // Forbidden entries are keyed by forbidden.text rather than an id field.
              forbidden.text to ProfileResultUtils.profileResultError(-2002)
            }

            ProfileNotFoundType.type.name -> {
              val notFound = it.notFound!!
              notFound.id to ProfileResultUtils.profileResultError(-2003)
            }

            else -> {
              // An entry with an unknown typename is logged and skipped, so it adds nothing to the
              // map.
              val errMsg = StringDecoder.decode("") + it.typename + StringDecoder.decode("")
              Log.c(StringDecoder.decode(""), errMsg)
              return@forEach
            }
          }
        profileResults[id] = result
      }
      // Example: ids a and b, where a comes back as a PlayerProfile with handle name x and b as
      // ProfileNotFound. The result is the map {a: success Profile(a, x), b: error -2003}.
      return NetflixResult.withData(profileResults)
    }
  }
}
