package bandwidth

/**
 * The levels of the user's bandwidth setting and the bitrate that each allows; a bitrate of -1
 * leaves the network unlimited.
 */
class BandwidthTables(private val entries: List<Entry>, private val profiles: List<Profile>) {

    enum class Speed { UNLIMITED, LOW, MEDIUM, HIGH }

    class Entry(val level: Int, val speed: Speed)

    class Profile(val speed: Speed, val bitrate: Long)

    /** The entry of a setting level; an unknown level counts as the first one. */
    fun entryForLevel(level: Int): Entry = entries.firstOrNull { it.level == level } ?: entries.first()

    fun profileFor(speed: Speed): Profile = profiles.first { it.speed == speed }

    companion object {
        @JvmField
        val DEFAULT: BandwidthTables = BandwidthTables(
            listOf(
                Entry(0, Speed.UNLIMITED),
                Entry(1, Speed.LOW),
                Entry(2, Speed.MEDIUM),
                Entry(3, Speed.HIGH),
            ),
            listOf(
                Profile(Speed.UNLIMITED, -1L),
                Profile(Speed.LOW, 1_000_000L),
                Profile(Speed.MEDIUM, 3_000_000L),
                Profile(Speed.HIGH, 8_000_000L),
            ),
        )
    }
}
