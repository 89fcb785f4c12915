/*
 * Tops up AutoHandleManager's store of prefetched handles. It counts the non-kids profiles that
 * have no fullHandle, compares that count with the stored handles, and fetches up to two new ones.
 * The whole run holds the manager's shared mutex, so runs that use this mutex never overlap.
 */
package app.session

import app.accounts.ProfileFetcher
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import java.util.UUID

internal class ProfileSyncTask(
    private val manager: AutoHandleManager,
    private val agent: UserAgent,
    private val profileNameArg: String
) {

    suspend fun syncProfiles() {
        val mutex = manager.mutex
        val userAgent = agent
        val profileName = profileNameArg
        // Suspends until the mutex is free, and holds it across every network fetch below.
        mutex.lock()
        try {
            // Adult profiles that still have no handle.
            var targetCount = 0
            // If the user is logged out or the current profile is not activated, targetCount stays
            // 0.
            if (userAgent.isUserLoggedIn() && userAgent.isCurrentProfileActivated()) {
                val profiles = userAgent.allProfiles
                if (profiles != null) {
                    for (profile in profiles) {
                        if (!profile.isKidsProfile() && profile.fullHandle == null) {
                            targetCount++
                        }
                    }
                }
            }

            val storedCount = manager.countPrefetchedHandles()
            // The result is capped at 2. For example, a target of 5 with 1 stored gives 4, which
            // becomes 2, while a target of 1 with 3 stored gives -2, which leads to null.
            val diff = (targetCount - storedCount).coerceAtMost(2)
            var createCount: Int? = if (diff > 0) diff else null

            // Under defaultProfileName, when there are no target profiles and nothing is needed,
            // two handles are still created.
            if (profileName == defaultProfileName && createCount == null && targetCount == 0) {
                createCount = 2
            }

            val sb = StringBuilder()
            sb.append(countLogPrefix)
                .append(profileName)
                .append(logMiddle)
                .append(targetCount)
                .append(attemptLogSuffix)
                .append(storedCount)
                .append(countLogSuffix)
                .append(createCount)
            Log.debug(logTag, sb.toString())
            // A return inside the try block still runs the finally block, so the mutex is
            // released.
            if (createCount == null) {
                return
            }

            // Every attempt gets a fresh UUID, which is used both as the fetch request id and as
            // the key for the report.
            for (attempt in 0..<createCount) {
                val requestId = UUID.randomUUID().toString()
                val result = ProfileFetcher(userAgent, true, requestId).fetch()
                val sb2 = StringBuilder()
                sb2.append(sendLogPrefix)
                    .append(profileName)
                    .append(retryLogPrefix)
                    .append(attempt)
                    .append(resultLogSuffix)
                    .append(result)
                Log.debug(logTag, sb2.toString())
                manager.logFetchResult(result, true, requestId)
                val handle = result.handle
                // An attempt that returns no handle is not retried, so fewer than createCount
                // handles may be stored.
                if (handle != null) {
                    manager.storePrefetchedHandle(handle)
                }
            }
        } finally {
            mutex.unlock()
        }
    }

    private companion object {
        val defaultProfileName: String = FeatureFlagsHandler.decode("")
        val countLogPrefix: String = FeatureFlagsHandler.decode("")
        val resultLogSuffix: String = FeatureFlagsHandler.decode("")
        val countLogSuffix: String = FeatureFlagsHandler.decode("")
        val logTag: String = FeatureFlagsHandler.decode("")
        val sendLogPrefix: String = FeatureFlagsHandler.decode("")
        val retryLogPrefix: String = FeatureFlagsHandler.decode("")
        val logMiddle: String = FeatureFlagsHandler.decode("")
        val attemptLogSuffix: String = FeatureFlagsHandler.decode("")
    }
}
