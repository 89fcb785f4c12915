/*
 * Sends a set-handle mutation for one handle and turns the outcome into a SetHandleRequest.Result
 * carrying a HandleStatus. A completed reply is classified by mapResponse from its typename. On an
 * ApolloException, a network failure becomes NETWORK_ERROR. Otherwise the response's GraphQL
 * errors, if a response was received, are scanned for a specific extension value: a match gives
 * CONFLICT and no match gives FAILED. Failure results carry neither a handle nor alert fields.
 */
package app.accounts

import app.graphql.Group
import app.graphql.Owner
import app.input.ObjectTypeHolder25
import app.input.ObjectTypeHolderFortySix
import app.input.SchemaObject40
import app.input.TwoInterfaceObjectTypeC
import app.session.HandleStatus
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

class SetHandleRequester(userAgent: UserAgentImpl, handle: String) {
    /**
     * The constructor accepts the concrete UserAgentImpl, but it is stored only through the
     * UserAgent type.
     */
    val userAgent: UserAgent = userAgent
    val request = Group(handle)

    suspend fun execute(): SetHandleRequest.Result {
        // Declared outside the try so the catch can read its errors. It is assigned only after
        // mutate returns. If mutate itself throws, response stays null, so the result is FAILED or
        // NETWORK_ERROR, never CONFLICT.
        var response: ApolloResponse<*>? = null
        try {
            val result = userAgent.graphQLRepository.mutate(request)
            response = result
            // Unlike the other fetchers, this call is not null-safe on the response. A null result
            // still reaches mapResponse, which sends it to UNEXPECTED_RESPONSE.
            val data = result.dataAssertNoErrors.result
            return mapResponse(data)
        } catch (e: ApolloException) {
            Log.error(StringCipher.decode(""), StringBuilder().append(StringCipher.decode("")).append(e.getLocalizedMessage()).toString())
            val status = if (e is ApolloNetworkException) {
                HandleStatus.NETWORK_ERROR
            } else {
                var reservedConflict = false
                if (response != null) {
                    val errorHandle = response.errors
                    if (errorHandle != null && !errorHandle.isEmpty()) {
                        // The flag is overwritten on each error and the loop breaks at the first
                        // match. For example, with errors [no match, match, no match] the scan
                        // stops at the second error and the flag stays true. Null extensions give
                        // a null lookup, which does not match.
                        for (error in errorHandle) {
                            val extensions = error.extensions
                            reservedConflict = extensions?.get(StringCipher.decode("")) == StringCipher.decode("");
                            if (reservedConflict) {
                                break
                            }
                        }
                    }
                }

                if (reservedConflict) HandleStatus.CONFLICT else HandleStatus.FAILED
            }

            return SetHandleRequest.Result(status, null, null)
        }
    }

    companion object {
        /**
         * The success type yields SUCCESS with the returned handle. The blocked, invalid and
         * unavailable types yield BLOCKED, INVALID or UNAVAILABLE, each carrying that branch's
         * alert fields and no handle.
         */
        fun mapResponse(data: Owner?): SetHandleRequest.Result {
            return when (data?.typename) {
                ObjectTypeHolder25.type.name -> {
                    val handle = data?.success?.handle
                    SetHandleRequest.Result(HandleStatus.SUCCESS, handle, null)
                }
                ObjectTypeHolderFortySix.type.name -> {
                    val failure: AlertFields? = data?.blocked?.alert?.alertFields
                    SetHandleRequest.Result(HandleStatus.BLOCKED, null, failure)
                }
                SchemaObject40.type.name -> {
                    val handle = data?.invalid?.alert?.alertFields
                    SetHandleRequest.Result(HandleStatus.INVALID, null, handle)
                }
                TwoInterfaceObjectTypeC.type.name -> {
                    val handle = data?.unavailable?.alert?.alertFields
                    SetHandleRequest.Result(HandleStatus.UNAVAILABLE, null, handle)
                }
                else -> {
                    // Null data or an unrecognized typename lands here. It is logged and reported
                    // as UNEXPECTED_RESPONSE with no handle or alert.
                    Log.error(StringCipher.decode(""), StringBuilder().append(StringCipher.decode("")).append(data?.typename).toString())
                    SetHandleRequest.Result(HandleStatus.UNEXPECTED_RESPONSE, null, null)
                }
            }
        }
    }

}
