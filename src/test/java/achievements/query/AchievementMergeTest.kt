package achievements.query

import android.database.MatrixCursor
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.netflix.games.progression.achievements.db.AchievementDatabase
import com.netflix.games.progression.achievements.db.AchievementEntry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.achievementDatabaseOf
import support.fake

/**
 * A refresh from the service, which stores the achievements that it fetched through the DAO's insert,
 * doesn't undo an unlock that waits to be sent, and still stores a status that is further along.
 *
 * The table's SQL and column names are hidden, so no SQLite database holds the table here. The DAO runs
 * on the Room database of the program, opened on a helper of the test whose database answers the
 * statements by their bound values (a row's key is its profile and name, bound first), and the entry
 * query's hidden column names get names of the test, in the order in which the insert binds the columns.
 */
@RunWith(RobolectricTestRunner::class)
class AchievementMergeTest {
    /** The stored rows by profile and name: the values that the insert bound, by index. */
    private val rows = mutableMapOf<List<Any?>, Map<Int, Any?>>()

    private val columnFields = listOf(
        "idColumn", "nameColumn", "descriptionColumn", "iconColumn", "rewardColumn", "imageUrlColumn",
        "tagColumn", "minValueColumn", "maxValueColumn", "targetColumn", "typeColumn", "noteColumn",
        "timestampColumn", "statusColumn", "progressColumn", "pointsColumn", "levelColumn",
    )
    private val columns = Array(columnFields.size) { "c${it + 1}" }

    @Before
    fun nameHiddenColumns() = columnFields.forEachIndexed { index, field ->
        AchievementEntryQuery::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, columns[index])
    }

    @After
    fun restoreHiddenColumns() = AchievementEntryQuery.initStrings(false)

    private fun bindings(bound: MutableMap<Int, Any?>, execute: () -> Any? = { null }): SupportSQLiteStatement = fake { name, args ->
        if (name.startsWith("bind")) bound[args[0] as Int] = args.getOrNull(1)
        if (name == "executeInsert") execute() else null
    }

    private val database: SupportSQLiteDatabase = fake { name, args ->
        when (name) {
            "compileStatement" -> {
                val bound = mutableMapOf<Int, Any?>()
                bindings(bound) { rows[listOf(bound[1], bound[2])] = HashMap(bound); 1L }
            }
            "query" -> {
                val key = mutableMapOf<Int, Any?>()
                (args[0] as SupportSQLiteQuery).bindTo(bindings(key))
                MatrixCursor(columns).apply {
                    rows[listOf(key[1], key[2])]?.let { row -> addRow(Array(columns.size) { row[it + 1] }) }
                }
            }
            else -> null
        }
    }

    private val dao: AchievementDao =
        Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AchievementDatabase::class.java)
            .openHelperFactory { fake<SupportSQLiteOpenHelper> { name, _ -> if (name.endsWith("Database")) database else null } }
            .build()
            .achievementDao()

    private fun entry(name: String, status: AchievementStatus, progress: Int) = AchievementEntry(
        "p1", name, null, null, null, null, null, null, null, null,
        AchievementType.DEFAULT, null, 0L, status, progress, 10, 0
    )

    private fun stored(name: String, index: Int): Any? = rows.getValue(listOf("p1", name))[index]

    @Test
    fun aRefreshKeepsAPendingUnlockAndStoresAStatusFurtherAlong() = runBlocking {
        // Unlocked on this device while offline; another achievement is stored locked.
        dao.insert(entry("first-win", AchievementStatus.UNLOCK_PENDING, 10), entry("collector", AchievementStatus.LOCKED, 2))

        // The service doesn't know the unlock yet, but the other one was unlocked on another device.
        dao.insert(entry("first-win", AchievementStatus.LOCKED, 3), entry("collector", AchievementStatus.UNLOCKED, 10))

        assertEquals(AchievementStatus.UNLOCK_PENDING.code.toLong(), stored("first-win", 14))
        assertEquals(10L, stored("first-win", 15))
        assertEquals(AchievementStatus.UNLOCKED.code.toLong(), stored("collector", 14))
    }

    /** A refresh whose list, as long as the stored one, lacks a stored achievement locks that one again. */
    @Test
    fun aRefreshLocksAgainAStoredAchievementThatItsListLacks() = runBlocking {
        val lockedAgain = mutableListOf<Any?>()
        val table = fake<AchievementDao> { name, args ->
            when (name) {
                "find" -> listOf(entry("first-win", AchievementStatus.UNLOCKED, 10), entry("collector", AchievementStatus.UNLOCKED, 10))
                "update" -> lockedAgain.add(args[1]).let { 1 }
                else -> Unit
            }
        }
        val repository = AchievementRepository(RuntimeEnvironment.getApplication())
        repository.database = achievementDatabaseOf(table)

        repository.syncEntries(listOf(entry("first-win", AchievementStatus.UNLOCKED, 10), entry("speedrun", AchievementStatus.LOCKED, 0)))

        assertEquals(listOf("collector"), lockedAgain)
    }
}
