package app.stats.db

import com.netflix.games.progression.stats.db.Stat

/** The stats table: the stored stats of a profile. */
interface StatLookup {
    /** The stats stored for the profile [name]. */
    fun findByName(name: String): ArrayList<Stat>
}
