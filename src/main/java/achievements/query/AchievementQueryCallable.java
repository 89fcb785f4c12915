/*
 * Runs a prepared Room query and turns each cursor row into an AchievementEntry, returning them in
 * cursor order. The static initializer fills the column names and error message through
 * AchievementMigration.decodeString before any instance exists. call resolves every column by name
 * once, then reads each row field by field into the constructor. The cursor is closed after each
 * call, but the query is kept so the callable can run again, and is released only in finalize.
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

class AchievementQueryCallable implements Callable<List<AchievementEntry>>
{
    /**
     * The DAO supplies the database to query, and from here on the query belongs to this callable,
     * since finalize releases it.
     */
    public AchievementQueryCallable(AchievementDaoImpl dao, RoomSQLiteQuery sql)
    {
        database = dao;
        statement = sql;
    }

    public static void initStrings(boolean postInit)
    {
        if (postInit == true)
        {
            initStrings(false);
        }
        
        fourthTextColumn = AchievementMigration.decodeString("");
        thirdIntColumn = AchievementMigration.decodeString("");
        thirdLongColumn = AchievementMigration.decodeString("");
        seventhTextColumn = AchievementMigration.decodeString("");
        thirdTextColumn = AchievementMigration.decodeString("");
        missingTypeMessage = AchievementMigration.decodeString("");
        firstTextColumn = AchievementMigration.decodeString("");
        enumColumn = AchievementMigration.decodeString("");
        longColumn = AchievementMigration.decodeString("");
        fifthTextColumn = AchievementMigration.decodeString("");
        secondLongColumn = AchievementMigration.decodeString("");
        optionalTextColumn = AchievementMigration.decodeString("");
        typeColumn = AchievementMigration.decodeString("");
        sixthTextColumn = AchievementMigration.decodeString("");
        firstIntColumn = AchievementMigration.decodeString("");
        secondIntColumn = AchievementMigration.decodeString("");
        secondTextColumn = AchievementMigration.decodeString("");
        firstLongColumn = AchievementMigration.decodeString("");
    }

    @Override
    public List<AchievementEntry> call()
    {
        // The false argument keeps the cursor uncopied, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(database.database, statement, false, null);
        try
        {
            // Each lookup throws IllegalArgumentException if the result lacks that column, so a
            // query missing any of the seventeen names fails here before a row is read.
            int busy_timeout = CursorUtil.getColumnIndexOrThrow(cursor, firstTextColumn);
            int pattern = CursorUtil.getColumnIndexOrThrow(cursor, secondTextColumn);
            int level = CursorUtil.getColumnIndexOrThrow(cursor, thirdTextColumn);
            int sessi_id = CursorUtil.getColumnIndexOrThrow(cursor, fourthTextColumn);
            int busy_handler_callback = CursorUtil.getColumnIndexOrThrow(cursor, fifthTextColumn);
            int return_value = CursorUtil.getColumnIndexOrThrow(cursor, sixthTextColumn);
            int sql = CursorUtil.getColumnIndexOrThrow(cursor, seventhTextColumn);
            int context = CursorUtil.getColumnIndexOrThrow(cursor, firstLongColumn);
            int reason = CursorUtil.getColumnIndexOrThrow(cursor, secondLongColumn);
            int secondary_reason = CursorUtil.getColumnIndexOrThrow(cursor, thirdLongColumn);
            int msgId = CursorUtil.getColumnIndexOrThrow(cursor, enumColumn);
            int msg = CursorUtil.getColumnIndexOrThrow(cursor, optionalTextColumn);
            int version = CursorUtil.getColumnIndexOrThrow(cursor, longColumn);
            int colEnum = CursorUtil.getColumnIndexOrThrow(cursor, typeColumn);
            int times = CursorUtil.getColumnIndexOrThrow(cursor, firstIntColumn);
            int callback_param = CursorUtil.getColumnIndexOrThrow(cursor, secondIntColumn);
            int fn_param = CursorUtil.getColumnIndexOrThrow(cursor, thirdIntColumn);
            // Presized to the row count so adding every row needs no regrowth; zero rows gives an
            // empty list.
            List<AchievementEntry> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext())
            {
                // The first two text columns are read without a null check, while the later text
                // and Long columns map SQL NULL to null.
                String busyFunction = cursor.getString(busy_timeout);
                String callbackFn = cursor.getString(pattern);
                String userSession = cursor.isNull(level) ? null: cursor.getString(level);
                String virtualUserId = cursor.isNull(sessi_id) ? null: cursor.getString(sessi_id);
                String questId = cursor.isNull(busy_handler_callback) ? null: cursor.getString(busy_handler_callback);
                String subQuestId = cursor.isNull(return_value) ? null: cursor.getString(return_value);
                String param = cursor.isNull(sql) ? null: cursor.getString(sql);
                // Boxed Long keeps a NULL column apart from a stored 0.
                Long user = cursor.isNull(context) ? null: cursor.getLong(context);
                Long achievement = cursor.isNull(reason) ? null: cursor.getLong(reason);
                Long progress = cursor.isNull(secondary_reason) ? null: cursor.getLong(secondary_reason);
                // The stored int is used as an enum ordinal: 0 gives the first constant, and a
                // negative or too-large value throws ArrayIndexOutOfBoundsException.
                AchievementType subQuestType = AchievementType.values()[cursor.getInt(msgId)];
                String rewardText = cursor.isNull(msg) ? null: cursor.getString(msg);
                long rewardAmount = cursor.getLong(version);
                // A null status from Converters.convertToStatus ends the whole call with
                // IllegalStateException, and rows read so far are discarded.
                AchievementStatus achievementDbfactory = Converters.convertToStatus(cursor.getInt(colEnum));
                if (achievementDbfactory == null) {
                    throw new IllegalStateException(missingTypeMessage);
                }

                // These three ints and rewardAmount are read without a null check.
                int rewardType = cursor.getInt(times);
                int totalStages = cursor.getInt(callback_param);
                int stageNumber = cursor.getInt(fn_param);
                // Arguments must follow the AchievementEntry constructor order exactly, because
                // neighbouring parameters share types and a swap would still compile.
                list.add(new AchievementEntry(busyFunction, callbackFn, userSession, virtualUserId, questId, subQuestId, param, user, achievement, progress, subQuestType, rewardText, rewardAmount, achievementDbfactory, rewardType, totalStages, stageNumber));
            }
            return list;
        }
        finally
        {
            // Closing in finally frees the cursor even when a lookup or conversion throws; the
            // query stays open for later calls.
            cursor.close();
        }
    }

    // The query is released only when this callable itself is collected.
    @Override
    public void finalize()
    {
        statement.release();
    }

    /**
     * The DAO is used only for its database field, read on each call.
     */
    final AchievementDaoImpl database;
    final RoomSQLiteQuery statement;
    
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
     * Runs on first use of the class; its decodeString calls also trigger AchievementMigration's
     * initialization, which builds the key table.
     */
    static 
    {
        initStrings(false);
    }
}
