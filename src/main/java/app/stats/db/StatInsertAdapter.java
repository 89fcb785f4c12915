/*
 * Room insertion adapter for Stat. The static initializer decodes the insert SQL once through
 * StatQueryStatement.decodeKeyed, and createQuery returns it. bind maps the seven Stat fields onto
 * positional parameters 1 to 7.
 */
package app.stats.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.games.progression.stats.db.Stat;

class StatInsertAdapter extends EntityInsertionAdapter<Stat> {
    static String insertSql;
    final StatRepository owner;

    static {
        // With seed at 1124, the decode's table loop takes its continue path on every step.
        StatQueryStatement.seed = 1124;
        initInsertSql(false);
    }

    public StatInsertAdapter(final StatRepository repository, final RoomDatabase db) {
        super(db);
        this.owner = repository;
    }

    public static void initInsertSql(boolean k) {
        if (k) {
            initInsertSql(false);
        }
        // This decode uses StatQueryStatement's shared key table, which is built lazily by
        // whichever class decodes first.
        insertSql = StatQueryStatement.decodeKeyed("");
    }

    @Override
    public String createQuery() {
        return insertSql;
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Stat entity) {
        // Order matters: id, name, type, createdAt, updatedAt, count and total fill indexes 1
        // through 7, and they must line up with the placeholders in insertSql.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getType());
        statement.bindLong(4, entity.getCreatedAt());
        statement.bindLong(5, entity.getUpdatedAt());
        statement.bindLong(6, entity.getCount());
        statement.bindLong(7, entity.getTotal());
    }
}
