/*
 * Sends one language through the service's profile call and maps the result the same way as the
 * current-profile fetcher: no error succeeds, code -7 aborts, and any other error retries.
 */
package app.profiles.language

class LanguageProfileFetcherImpl(private val service: ProfileLanguageService) :
    LanguageProfileFetcher {
    override suspend fun fetchLanguageProfile(language: String): ProfileFetchOutcome {
        val result = service.fetchProfile(language)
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
