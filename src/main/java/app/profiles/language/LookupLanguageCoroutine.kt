/*
 * Fetches a language profile by the key's language alone.
 */
package app.profiles.language

internal suspend fun lookupLanguage(profileSyncManager: ProfileSyncManager, languageProfileKey: LanguageProfileKey) =
    profileSyncManager.languageFetcher.fetchLanguageProfile(languageProfileKey.language)
