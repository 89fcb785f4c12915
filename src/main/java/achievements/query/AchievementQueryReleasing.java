/*
 * Runs a prepared Room query once, maps every row to an AchievementEntry in cursor order, and
 * releases the query when done. It reads the same seventeen columns in the same order and with the
 * same null rules as AchievementQueryCallable, but keeps its own copies of the column names and
 * error message, filled from AchievementMigration.decodeString by its static initializer. Because
 * the finally block in call releases the query, each instance serves a single call; a second call
 * would use a query already handed back.
 */
package achievements.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.games.progression.achievements.db.AchievementEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AchievementQueryReleasing implements Callable<List<AchievementEntry>>
{
    public static void initStrings(boolean postInit)
    {
        // With postInit true every field is assigned twice, first by the nested call, with the
        // same values.
        if (postInit == true)
        {
            initStrings(false);
        }

        thirdLongColumn = AchievementMigration.decodeString("");
        secondIntColumn = AchievementMigration.decodeString("");
        longColumn = AchievementMigration.decodeString("");
        typeColumn = AchievementMigration.decodeString("");
        thirdIntColumn = AchievementMigration.decodeString("");
        thirdTextColumn = AchievementMigration.decodeString("");
        missingTypeMessage = AchievementMigration.decodeString("");
        secondLongColumn = AchievementMigration.decodeString("");
        sixthTextColumn = AchievementMigration.decodeString("");
        enumColumn = AchievementMigration.decodeString("");
        fourthTextColumn = AchievementMigration.decodeString("");
        firstTextColumn = AchievementMigration.decodeString("");
        firstIntColumn = AchievementMigration.decodeString("");
        optionalTextColumn = AchievementMigration.decodeString("");
        secondTextColumn = AchievementMigration.decodeString("");
        fifthTextColumn = AchievementMigration.decodeString("");
        firstLongColumn = AchievementMigration.decodeString("");
        seventhTextColumn = AchievementMigration.decodeString("");
        
    }

    /**
     * Ownership of the query passes to this callable, which releases it at the end of call.
     */
    public AchievementQueryReleasing(AchievementDaoImpl dao, RoomSQLiteQuery sql)
    {
        database = dao;
        statement = sql;
    }

    @Override
    public List<AchievementEntry> call()
    {
        List<AchievementEntry> list;
        Cursor cursor;
        // The false argument keeps the cursor uncopied, and null passes no cancellation signal.
        cursor = DBUtil.query(database.database, statement, false, null);
        try
        {
            // Each lookup throws IllegalArgumentException when the column is absent; the finally
            // block still closes the cursor and releases the query.
            int firstTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, firstTextColumn);
            int secondTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, secondTextColumn);
            int thirdTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, thirdTextColumn);
            int fourthTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, fourthTextColumn);
            int fifthTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, fifthTextColumn);
            int sixthTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, sixthTextColumn);
            int seventhTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, seventhTextColumn);
            int firstLongIndex = CursorUtil.getColumnIndexOrThrow(cursor, firstLongColumn);
            int secondLongIndex = CursorUtil.getColumnIndexOrThrow(cursor, secondLongColumn);
            int thirdLongIndex = CursorUtil.getColumnIndexOrThrow(cursor, thirdLongColumn);
            int enumIndex = CursorUtil.getColumnIndexOrThrow(cursor, enumColumn);
            int optionalTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, optionalTextColumn);
            int longIndex = CursorUtil.getColumnIndexOrThrow(cursor, longColumn);
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, typeColumn);
            int firstIntIndex = CursorUtil.getColumnIndexOrThrow(cursor, firstIntColumn);
            int secondIntIndex = CursorUtil.getColumnIndexOrThrow(cursor, secondIntColumn);
            int thirdIntIndex = CursorUtil.getColumnIndexOrThrow(cursor, thirdIntColumn);
            // Presized to the row count so no regrowth happens while adding; a result with zero
            // rows returns an empty list.
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext() == true)
            {
                // The first two text columns are read without a null check, unlike the nullable
                // fields that follow.
                String firstText = cursor.getString(firstTextIndex);
                String secondText = cursor.getString(secondTextIndex);
                // Each nullable field starts as null and is overwritten only when the column holds
                // a value, so SQL NULL stays null.
                String thirdText = null;
                if ((cursor.isNull(thirdTextIndex) == false))
                {
                    thirdText = cursor.getString(thirdTextIndex);
                }
                String fourthText = null;
                if ((cursor.isNull(fourthTextIndex) == false))
                {
                    fourthText = cursor.getString(fourthTextIndex);
                }
                String fifthText = null;
                if ((cursor.isNull(fifthTextIndex) == false))
                {
                    fifthText = cursor.getString(fifthTextIndex);
                }
                String sixthText = null;
                if ((cursor.isNull(sixthTextIndex) == false))
                {
                    sixthText = cursor.getString(sixthTextIndex);
                }
                String seventhText = null;
                if ((cursor.isNull(seventhTextIndex) == false))
                {
                    seventhText = cursor.getString(seventhTextIndex);
                }
                // Boxed Long keeps a NULL column apart from a stored 0, which a plain getLong
                // would not distinguish.
                Long firstLong = null;
                if ((cursor.isNull(firstLongIndex) == false))
                {
                    firstLong = cursor.getLong(firstLongIndex);
                }
                Long secondLong = null;
                if ((cursor.isNull(secondLongIndex) == false))
                {
                    secondLong = cursor.getLong(secondLongIndex);
                }
                Long thirdLong = null;
                if ((cursor.isNull(thirdLongIndex) == false))
                {
                    thirdLong = cursor.getLong(thirdLongIndex);
                }
                int typeOrdinal = cursor.getInt(enumIndex);
                // The stored int is an enum ordinal: 0 gives the first constant, while a negative
                // or too-large value throws ArrayIndexOutOfBoundsException and aborts the call.
                AchievementType type = AchievementType.values()[typeOrdinal];
                String optionalText = null;
                if ((cursor.isNull(optionalTextIndex) == false))
                {
                    optionalText = cursor.getString(optionalTextIndex);
                }
                // This long and the three ints below are non-nullable and read directly.
                long longValue = cursor.getLong(longIndex);
                int statusCode = cursor.getInt(typeIndex);
                AchievementStatus status = Converters.convertToStatus(statusCode);
                // A status code the converter cannot map yields null, and the whole call fails
                // with IllegalStateException, discarding rows already built.
                if (status == null)
                {
                    throw new IllegalStateException(missingTypeMessage);
                }
                int firstInt = cursor.getInt(firstIntIndex);
                int secondInt = cursor.getInt(secondIntIndex);
                int thirdInt = cursor.getInt(thirdIntIndex);
                // Arguments must follow the constructor order exactly; neighbouring parameters
                // share types, so a swap would still compile.
                AchievementEntry entry = new AchievementEntry(firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, firstLong, secondLong, thirdLong, type, optionalText, longValue, status, firstInt, secondInt, thirdInt);
                list.add(entry);
            }
        }
        finally
        {
            // Close then release runs on success and on failure; release hands the query back to
            // Room's shared pool, so this instance must not be called again.
            cursor.close();
            statement.release();
        }

        // The list is returned only after the finally block has closed the cursor and released the
        // query.
        return list;
    }

    static String enumColumn;
    static String firstIntColumn;
    static String firstLongColumn;
    static String firstTextColumn;
    static String fifthTextColumn;
    static String fourthTextColumn;
    static String longColumn;
    static String missingTypeMessage;
    static String optionalTextColumn;
    static String secondIntColumn;
    static String secondLongColumn;
    static String secondTextColumn;
    static String seventhTextColumn;
    static String sixthTextColumn;
    static String thirdIntColumn;
    static String thirdLongColumn;
    static String thirdTextColumn;
    static String typeColumn;

    /**
     * The DAO is used only for its database field during call.
     */
    final AchievementDaoImpl database;
    final RoomSQLiteQuery statement;

    /**
     * Runs on first use of the class; its decodeString calls also trigger AchievementMigration's
     * initialization.
     */
    static 
    {
        initStrings(false);
    }
    
}
