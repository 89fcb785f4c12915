package com.netflix.games.progression.achievements.db

import achievements.query.AchievementDao
import achievements.query.AchievementMigration
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.storage.KeyStoreProvider
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.StringUtils
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/** The Room database of the profiles' achievements; Room builds its [AchievementDatabase_Impl]. */
abstract class AchievementDatabase : RoomDatabase() {
    abstract fun achievementDao(): AchievementDao

    companion object {
        /**
         * Opens the database encrypted with the passphrase of the [store]. A database whose key is
         * no longer stored cannot be opened, so it is deleted first.
         */
        @JvmStatic
        fun create(context: Context, store: KeyStoreProvider): AchievementDatabase {
            val databaseName = AchievementMigration.decodeString("")
            if (StringUtils.isEmpty(store.store.loadStoredKey())) {
                Log.e(AchievementMigration.decodeString(""), AchievementMigration.decodeString(""))
                context.deleteDatabase(databaseName)
            }
            return Room.databaseBuilder(context, AchievementDatabase::class.java, databaseName)
                .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(store.store.getOrCreateKey())))
                .addMigrations(AchievementMigration())
                .build()
        }
    }
}
