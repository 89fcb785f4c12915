/*
 * Runs the manager's profile sync while holding its syncMutex, so concurrent callers sync one at a
 * time.
 */
package app.profiles.language

import kotlinx.coroutines.sync.withLock

var lockGuard = 5232

/**
 * withLock suspends until the mutex is free and releases it even if syncProfile throws, so a
 * failed sync does not leave later callers waiting.
 */
internal suspend fun lockAndSync(profileSyncManager: ProfileSyncManager) {
    profileSyncManager.syncMutex.withLock {
        // Never runs while the guard keeps its initial value.
        if (lockGuard <= 5231) {
            while (true) {
                val current = lockGuard
                val probe = current + 78
                if (probe == 43) {
                    break
                }
                if (probe != 187) {
                    if (probe != 333) {
                        continue
                    }
                    lockGuard = current % 64
                }
                lockGuard = ((lockGuard shr 18) xor 0x658) % 110
            }
            while (true) {
                lockGuard = lockGuard % 53 * 75
            }
        }
        profileSyncManager.syncProfile()
    }
}
