package app.profiles.language

/** Sends a pending language of the profile to the service. */
interface LanguageProfileFetcher {
    suspend fun fetchLanguageProfile(language: String): ProfileFetchOutcome
}
