/*
 * Room deletion adapter for Stat rows. A static initializer sets the shared seed and decodes the
 * delete SQL once. createQuery hands that SQL to Room, and bind fills its parameter from the
 * entity's id.
 */
package app.stats.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.games.progression.stats.db.Stat;

class StatDeleteAdapter extends EntityDeletionOrUpdateAdapter<Stat> {
    static String deleteSql;
    final StatRepository owner;

    static {
        // The seed is reset to 1124 before decoding, because decodeKeyed reads it on each step of
        // its table-building loop.
        StatQueryStatement.seed = 1124;
        initDeleteSql(false);
    }

    public StatDeleteAdapter(final StatRepository repository, final RoomDatabase db) {
        super(db);
        this.owner = repository;
    }

    /**
     * With k true, this runs itself once with false and then assigns again, so deleteSql is set
     * either way.
     */
    public static void initDeleteSql(boolean k) {
        if (k) {
            initDeleteSql(false);
        }
        deleteSql = StatQueryStatement.decodeKeyed("");
    }

    @Override
    public String createQuery() {
        return deleteSql;
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Stat entity) {
        // Only the id is bound, at index 1, and Room runs the statement once for each entity
        // passed to it.
        statement.bindString(1, entity.getId());
    }
}
