/*
 * Runs one profile fetch and resumes a waiting coroutine with its result, which connects
 * ProfileFetcher to a caller that suspended on a Continuation. The result is logged and reported
 * to AutoHandleManager before the continuation is resumed.
 */
package app.session

import app.accounts.IdentityStatusResult
import app.accounts.ProfileFetcher
import com.netflix.mediaclient.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FetchResultTask(
    private val fetcher: ProfileFetcher,
    private val manager: AutoHandleManager,
    private val profileName: String,
    private val continuation: Continuation<IdentityStatusResult>
) {

    // Fetches the result and hands it to the waiting caller.
    suspend fun fetchResult() {
        // If fetch throws, the exception leaves this method before the logging, the report or the
        // resume happens.
        val result = fetcher.fetch()
        val sb = StringBuilder()
        sb.append(resultPrefix).append(result)
        Log.debug(logTag, sb.toString())
        // Reports with false and the profile name. ProfileSyncTask reports with true and a request
        // id instead.
        manager.logFetchResult(result, false, profileName)
        // A Continuation may be resumed only once, so each task must call this method only once.
        continuation.resume(result)
    }

    private companion object {
        val logTag: String = FeatureFlagsHandler.decode("")
        val resultPrefix: String = FeatureFlagsHandler.decode("")
    }
}
