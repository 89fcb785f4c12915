/*
 * Fetches a status from the agent, then passes that status back to the agent for handling.
 */
package app.agent

import com.netflix.mediaclient.android.app.Status

internal class FetchStatusLambda(
    private val repository: UserSessionAgent
) {
    suspend operator fun invoke() {
        val status: Status = repository.fetchStatus()
        repository.handleStatus(status)
    }
}
