/*
 * Asks the service for the current profile and maps its result to an outcome. A missing error
 * means success, code -7 aborts, and any other error code asks the caller to retry.
 */
package app.profiles.language

class CurrentProfileFetcherImpl(private val service: ProfileLanguageService) :
    CurrentProfileFetcher {
    override suspend fun fetchCurrentProfile(): ProfileFetchOutcome {
        val result = service.fetchCurrentProfile()
        return if (result.error == null) {
            ProfileFetchOutcome.SUCCESS
        } else when {
            // Error code -7 is not retried.
            result.error?.code == -7 -> {
                ProfileFetchOutcome.ABORT
            }
            else -> {
                ProfileFetchOutcome.RETRY
            }
        }
    }
}
