/*
 * Stand-in for SQLCipher's Room open-helper factory (see SQLiteDatabase): hands on to the
 * framework's SQLite (androidx.sqlite FrameworkSQLiteOpenHelperFactory); the framework's SQLite does not
 * encrypt.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory framework = new FrameworkSQLiteOpenHelperFactory();

    /** The passphrase is not used: the framework's SQLite does not encrypt. */
    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return framework.create(configuration);
    }
}
