/*
 * A Room shared statement whose SQL text the class initializer decodes once into a static field;
 * createQuery hands that text to SharedSQLiteStatement, which compiles it for reuse between
 * acquire and release.
 */
package achievements.query;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class AchievementSqlStatement extends SharedSQLiteStatement
{
    public AchievementSqlStatement(AchievementDaoImpl dao, RoomDatabase database)
    {
        super(database);
        this.database = dao;
    }

    public static void initStrings(boolean postInit)
    {
        if (postInit == true)
        {
            initStrings(false);
        }

        createSql = AchievementMigration.decodeString("");

    }

    @Override
    public String createQuery()
    {
        return createSql;
    }

    final AchievementDaoImpl database;
    static String createSql;

    static 
    {
        initStrings(false);
    }
    
}
