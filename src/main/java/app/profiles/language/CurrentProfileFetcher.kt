package app.profiles.language

/** Fetches the current profile when no language is pending. */
interface CurrentProfileFetcher {
    suspend fun fetchCurrentProfile(): ProfileFetchOutcome
}
