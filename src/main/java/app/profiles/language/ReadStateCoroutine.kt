/*
 * Fetches the current profile through the manager's currentProfileFetcher.
 */
package app.profiles.language

internal suspend fun readState(profileSyncManager: ProfileSyncManager, languageProfileKey: LanguageProfileKey) =
    profileSyncManager.currentProfileFetcher.fetchCurrentProfile()
