/*
 * Loads a player profile through a GraphQL repository and turns the outcome into a SignInResult.
 * The constructor builds one ProfileQuery from the profile id, the optional extra id and the
 * current gameplay session id, so every fetchProfile call on a loader sends the same request.
 * fetchProfile passes the typed data to buildResult, while exceptions and unusable response shapes
 * go to buildErrorResult, which logs an ErrorOccurred event before wrapping the code. StatusMapper
 * supplies the codes for failures the server reports.
 */
package account2

import app.activity.AgentErrorCode
import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.graphql.ProfileQuery
import app.graphql.SignInData
import app.input.DetailsVariant
import app.input.MediaDetailsAdapter
import app.input.StatusKind
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import network.graphql.GraphQlRepositoryImpl

/**
 * Fetches the player profile and maps GraphQL responses to [SignInResult].
 */
internal class ProfileLoader(profileId: String, extraId: String?, repositoryImpl: GraphQlRepositoryImpl) {
    /**
     * Stored as the GraphQLRepository interface, although the constructor receives the
     * implementation.
     */
    private val repository: GraphQLRepository = repositoryImpl
    val profileId: String
    private val request: ProfileQuery

    init {
        // A null extra id becomes an empty string, so the query always gets a non-null value.
        val id = extraId ?: ""
        // Read only once, at construction, so a later change of session id does not reach this
        // request.
        val gamePlaySessionId = NetflixPlatformProvider.gamePlaySessionId
        this.profileId = profileId
        request = ProfileQuery(profileId, id, gamePlaySessionId)
    }

    suspend fun fetchProfile(): SignInResult {
        try {
            val response = repository.mutate(request, null, profileId, true, null)
            // dataAssertNoErrors throws when the response carries errors, and the cast throws when
            // the data has another type; the catch below turns both into an error result.
            val signInData = response.dataAssertNoErrors as SignInData
            return buildResult(signInData)
        } catch (e: Exception) {
            val failure = StatusCode.i1
            e.printStackTrace()
            Log.c(LogoutManager.decodeString(""), Unit.toString())
            // Apollo network failures map to StatusCode.v0; every other exception, including a
            // failed cast, maps to StatusCode.i1.
            val ex = if (e is ApolloNetworkException) StatusCode.v0 else failure
            val error = StatusCodeError2(ex)
            return buildErrorResult(error)
        }
    }

    /**
     * Picks a path by the result's __typename. The success variant yields a profile only when the
     * player id is non-empty, and the error variant is mapped by its reason through
     * StatusMapper.fromName. A null result object under a matching typename, an unknown typename
     * and a null typename all fall through to the generic error at the end.
     */
    fun buildResult(data: SignInData): SignInResult {
        val platform = data.result?.__typename
        when (platform) {
            DetailsVariant.type.name -> {
                // The typename matched, which implies result is non-null at this point.
                val successResult = data.result!!.successResult
                if (successResult != null) {
                    val player = successResult.player
                    if (player != null) {
                        val playerId = player.id
                        // An empty id is handled like a missing one: player.id == "" skips the
                        // success return and reaches missingPlayerId below.
                        if (playerId != null && playerId.length > 0) {
                            val status = AgentRegistry.success
                            val gamerProfileId = successResult.gamerProfile.id
                            val accessToken = successResult.accessToken.value
                            val profile = ProfileInfo(gamerProfileId, accessToken, playerId)
                            return SignInResult(status, profile)
                        }
                    }
                    // Reached when the player or its id is null or empty; a null successResult
                    // skips this block and ends in the generic error after the when.
                    val code = AgentRegistry.missingPlayerId
                    val errorMsg = LogoutManager.decodeString("") + code
                    Log.c(LogoutManager.decodeString(""), errorMsg)
                    return buildErrorResult(code)
                }
            }
            MediaDetailsAdapter.type.name -> {
                val errorResult = data.result!!.errorResult
                if (errorResult != null) {
                    val errorMsg = LogoutManager.decodeString("") + errorResult.reason +
                        LogoutManager.decodeString("") + MediaDetailsAdapter.type.name
                    Log.c(LogoutManager.decodeString(""), errorMsg)
                    // When the error carries a message, fromName also copies it onto the mapped
                    // code and marks the code retryable.
                    val mapped = StatusMapper.fromName(errorResult.reason, errorResult.message)
                    return buildErrorResult(mapped)
                }
            }
        }
        Log.c(LogoutManager.decodeString(""), LogoutManager.decodeString("") + data.result?.__typename)
        // Passing a null detail means the mapped error keeps its default message and retryable
        // flag.
        val mapped = StatusMapper.fromKind(StatusKind.GENERIC_ERROR, null)
        return buildErrorResult(mapped)
    }

    /**
     * Every failure path in this class ends here, so each failure logs exactly one ErrorOccurred
     * event, carrying the status code's numeric value, its name and the current session id.
     */
    fun buildErrorResult(code: AgentErrorCode): SignInResult {
        Logger.logEvent(
            ErrorOccurred(
                null,
                ErrorType.profile,
                ErrorDetails(
                    code.statusCode.a.toString(),
                    code.statusCode.name,
                    null,
                    null,
                    null,
                ),
                NetflixPlatformProvider.gamePlaySessionId,
            ),
        )
        // The message is passed on only for codes that report a user message; for all other codes
        // the result's message stays null.
        val message = if (code.hasUserMessage()) {
            code.message
        } else {
            null
        }
        return SignInResult(code, null, message)
    }

    companion object
}
