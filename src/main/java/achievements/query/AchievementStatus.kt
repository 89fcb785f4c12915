package achievements.query

/**
 * Where a profile's achievement stands, and whether the service knows it yet: locked, unlocked
 * (on the service, by this client and sent, or only here so far), and read (sent, or only here).
 * The [code] is what the database stores.
 */
enum class AchievementStatus(val code: Int) {
    LOCKED(0),
    UNLOCKED(1),
    READ_RECEIPT_SYNCED(2),
    UNLOCK_PENDING(3),
    UNLOCK_SYNCED(4),
    READ_RECEIPT_PENDING(5);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): AchievementStatus? = values().firstOrNull { it.code == code }

        /** The codes of the unlocked statuses. */
        @JvmStatic
        fun activeIds(): List<Int> = values().filter { it != LOCKED }.map { it.code }

        /** The codes of the locked statuses. */
        @JvmStatic
        fun inactiveIds(): List<Int> = listOf(LOCKED.code)

        @JvmStatic
        fun defaultIds(): List<Int> = activeIds()

        /** The codes of the read statuses. */
        @JvmStatic
        fun defaultSecondaryIds(): List<Int> = listOf(READ_RECEIPT_SYNCED.code, READ_RECEIPT_PENDING.code)

        /** A locked achievement shows as hidden. */
        @JvmStatic
        fun isHidden(status: AchievementStatus): Boolean = status == LOCKED

        @JvmStatic
        fun hiddenFlag(status: AchievementStatus): Boolean = status == LOCKED

        /** Whether the user has seen the unlock. */
        @JvmStatic
        fun isNotified(status: AchievementStatus): Boolean =
            status == READ_RECEIPT_SYNCED || status == READ_RECEIPT_PENDING

        /** Whether the achievement is locked, as the game's achievements say it. */
        @JvmStatic
        fun fromType(status: AchievementStatus): Boolean = status == LOCKED

        /** Read here, not yet sent. */
        @JvmStatic
        fun getDbType(status: AchievementStatus): Boolean = status == READ_RECEIPT_PENDING

        @JvmStatic
        fun getDbUnlockState(status: AchievementStatus): Boolean = status == LOCKED

        /** Read, sent or not. */
        @JvmStatic
        fun getAchievementType(status: AchievementStatus): Boolean = isNotified(status)

        /** Unlocked here, not yet sent. */
        @JvmStatic
        fun getDbStatus(status: AchievementStatus): Boolean = status == UNLOCK_PENDING
    }
}
