/*
 * A Room migration for the step from schema version 1 to 2 that runs one SQL statement, plus the
 * shared decoder the other query classes use to fill their static strings; the first call to
 * decodeString builds a static key table that later calls reuse.
 */
package achievements.query;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AchievementMigration extends Migration
{
    static
    {
        initStrings(false);
    }

    public AchievementMigration()
    {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db)
    {
        db.execSQL(migrationSql);
    }

    public static void initStrings(boolean postInit)
    {
        // With postInit true the assignments run twice, first in the nested call and then here,
        // leaving the same result.
        if (postInit == true)
        {
            initStrings(false);
        }
        
        migrationSql = decodeString("");

    }

    // XORs each character with a key table that is generated once on first use.
    public static String decodeString(String eString)
    {
        int key = 3;
        if (keyTable == null)
        {
            keyTable = new char[32767];
            for (int i = 0; i < 32767; i++)
            {
                // Each entry is a nonnegative sum taken modulo 63, so every table value lies in 0
                // to 62.
                key = (key + (key ^ i) + 47) % 63;
                keyTable[i] = (char)key;
            }
        
        }
        
        char[] eChars = new char[eString.length()];
        char[] eCharArray = eString.toCharArray();
        for (int i = 0; i < eString.length(); i++)
        {
            // eChars starts zeroed, so += stores exactly the XOR, and applying it twice restores
            // the input; input longer than 32767 characters throws ArrayIndexOutOfBoundsException
            // here.
            eChars[i] += eCharArray[i] ^ keyTable[i];
        }
        
        return new String(eChars);
    }

    static String migrationSql;
    public static char[] keyTable;
    
}
