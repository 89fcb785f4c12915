/*
 * Asks the GraphQL backend whether a handle is free and maps the reply to a
 * CheckHandleAvailabilityRequest.Result. checkAvailability queries through
 * userAgent.graphQLRepository, asserts there are no errors and passes the data to toResult, which
 * branches on the reply's typename. An ApolloException is logged and turned into a status:
 * NETWORK_ERROR for network failures, SERVER_ERROR when a returned error carries the matching
 * extension value, and API_ERROR otherwise.
 */
package app.accounts

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import app.graphql.HandleData
import app.graphql.HandleDataWrapper
import app.graphql.HandleRequest
import app.input.HandleAvailableFlag
import app.input.HandleUnavailableFlag
import app.session.HandleStatus

class HandleAvailabilityChecker(
  userAgent: UserAgent,
  handle: String,
) {
  @JvmField val userAgent: UserAgent = userAgent
  @JvmField val request: HandleRequest = HandleRequest(handle)

  suspend fun checkAvailability(): CheckHandleAvailabilityRequest.Result {
    // Declared outside the try so the catch can read its errors. It stays null when query itself
    // throws, and then only the exception type picks the status.
    var response: ApolloResponse<*>? = null
    try {
      response = userAgent.graphQLRepository.query(request)

      // dataAssertNoErrors throws an ApolloException when the response has errors, which is how
      // the catch can see a non-null response.
      val handleResult = response.dataAssertNoErrors as HandleDataWrapper
      return toResult(handleResult.data)
    } catch (e: ApolloException) {
      val errorMessage = StringDecoder.decode("") + e.localizedMessage
      Log.c(StringDecoder.decode(""), errorMessage)
      var handleStatus: HandleStatus = HandleStatus.API_ERROR

      if (e is ApolloNetworkException) {
        handleStatus = HandleStatus.NETWORK_ERROR
      } else if (response != null) {
        val errList = response.errors
        if (!errList.isNullOrEmpty()) {
          // Any one matching error sets SERVER_ERROR, and later non-matching errors do not reset
          // it.
          errList.forEach {
            if (it.extensions?.get(StringDecoder.decode("")) == StringDecoder.decode("")) {
              handleStatus = HandleStatus.SERVER_ERROR
            }
          }
        }
      }
      return CheckHandleAvailabilityRequest.Result(handleStatus, null)
    }
  }

  companion object {
    @JvmStatic
    fun toResult(resultData: HandleData?): CheckHandleAvailabilityRequest.Result {
      // Null data or an unrecognised typename goes to the else branch and yields UNKNOWN. Only the
      // UNAVAILABLE case carries alert fields; every other status passes null.
      return when (resultData?.typename) {
        HandleAvailableFlag.type.name -> {
          CheckHandleAvailabilityRequest.Result(HandleStatus.AVAILABLE, null)
        }

        HandleUnavailableFlag.type.name -> {
          CheckHandleAvailabilityRequest.Result(
            HandleStatus.UNAVAILABLE,
            resultData?.fields?.metadata?.alertFields,
          )
        }

        else -> {
          Log.c(StringDecoder.decode(""), StringDecoder.decode("") + resultData?.typename)
          CheckHandleAvailabilityRequest.Result(HandleStatus.UNKNOWN, null)
        }
      }
    }
  }
}
