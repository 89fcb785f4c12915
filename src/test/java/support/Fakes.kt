package support

import achievements.query.AchievementDao
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.netflix.games.progression.achievements.db.AchievementDatabase
import java.lang.reflect.Proxy

/** An implementation of [T] whose methods [answer] gives, or that hand back nothing, false or zero. */
inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        val arguments: Array<Any?> = args ?: emptyArray()
        if (method.name == "equals") return@newProxyInstance proxy === arguments[0]
        answer(method.name, arguments) ?: when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    } as T

/** The achievements' database with [dao] as its table: Room can't open the real one here, whose name and SQL are hidden (empty). */
fun achievementDatabaseOf(dao: AchievementDao): AchievementDatabase = object : AchievementDatabase() {
    override fun achievementDao(): AchievementDao = dao
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = throw UnsupportedOperationException()
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this)
    override fun clearAllTables() {}
}
