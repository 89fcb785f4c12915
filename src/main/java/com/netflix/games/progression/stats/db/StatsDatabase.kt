package com.netflix.games.progression.stats.db

import androidx.room.RoomDatabase
import app.stats.db.StatLookup

/** The Room database of the stats not yet submitted; Room builds its [StatsDatabase_Impl]. */
abstract class StatsDatabase : RoomDatabase() {
    abstract fun statDao(): StatLookup
}
