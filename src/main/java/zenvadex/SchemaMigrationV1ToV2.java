/*
 * Moves a Room database from schema version 1 to version 2 by executing one SQL statement, whose
 * text the static initializer decodes into migrationSql before migrate can run.
 */
package zenvadex;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemaMigrationV1ToV2 extends Migration {

    static String migrationSql;

    public SchemaMigrationV1ToV2() {
        super(1, 2);
    }

    @Override
    public final void migrate(final SupportSQLiteDatabase database) {
        database.execSQL(migrationSql);
    }

    public static void initStrings(boolean force) {
        if (force) initStrings(false);
        migrationSql = SlotInsertCallable.decodeString("");
    }

    static {
        initStrings(false);
    }
}
