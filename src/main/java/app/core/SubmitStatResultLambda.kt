/*
 * Suspending helper that logs a stat submission's outcome and then passes the result, unchanged,
 * to the caller's callback. The log line joins the submitted stat's name and value with the error
 * code.
 */
package app.core

import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.mediaclient.Log

private val codeSeparator: String
    get() = StatTimeoutTask.decode("")
private val logTag: String
    get() = StatTimeoutTask.decode("")
private val builderPrefix: String
    get() = StatTimeoutTask.decode("")
private val valueSeparator: String
    get() = StatTimeoutTask.decode("")

internal suspend fun submitStatResult(
    result: NetflixResult<SubmitStatRecordResult>,
    callback: Callback<SubmitStatRecordResult>,
) {
    // A result without an error logs code 0, and missing data appears as null in the concatenated
    // text.
    val code = result.error?.code ?: 0
    Log.a(
        logTag,
        builderPrefix + result.data?.submittedStat?.name + valueSeparator + result.data?.submittedStat?.value + codeSeparator + code
    )
    callback.onResult(result)
}
