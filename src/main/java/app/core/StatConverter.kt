package app.core

import com.netflix.cl.model.game.StatItem
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.db.Stat
import java.util.UUID

/**
 * Turns the game's stat records into the stored [Stat]s and those into the items of the stats
 * events, and tells whether a stat that failed may be sent again.
 *
 * A stored stat holds: its id, the profile (name), the stat's name (type), its value (createdAt),
 * when it was recorded (updatedAt), how often it was retried (count) and when the first retry was
 * (total, 0 before it).
 */
class StatConverter {

    fun toStat(statRecord: StatRecord, profileGuid: String): Stat =
        Stat(
            UUID.randomUUID().toString(),
            profileGuid,
            statRecord.name,
            statRecord.value.toLong(),
            currentTime(),
            0,
            0L
        )

    fun toStatItem(stat: Stat): StatItem = StatItem(stat.type, stat.id, stat.createdAt.toString())

    /** A stat is sent again until it was retried [MAX_RETRIES] times or for [RETRY_WINDOW_MS]. */
    fun isRetryable(stat: Stat): Boolean =
        stat.count < MAX_RETRIES && (stat.total == 0L || currentTime() - stat.total < RETRY_WINDOW_MS)

    fun currentTime(): Long = System.currentTimeMillis()

    companion object {
        const val MAX_RETRIES: Int = 10
        const val RETRY_WINDOW_MS: Long = 24L * 60L * 60L * 1000L
    }
}

/** The converter that the stats manager uses. */
val statConverter: StatConverter = StatConverter()
