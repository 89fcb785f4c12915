/*
 * Inserts one Slot inside a Room transaction. It also hosts decodeString, which every class in
 * this package calls to produce its SQL text or column names.
 */
package zenvadex;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

import java.util.concurrent.Callable;

import kotlin.Unit;

class SlotInsertCallable implements Callable<Unit> {

    final SlotDaoImpl database;
    final Slot slot;
    public static char[] decodeTable;

    public SlotInsertCallable(final SlotDaoImpl databaseImpl, final Slot slot) {
        super();
        database = databaseImpl;
        this.slot = slot;
    }

    @Override
    public Unit call() {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back; on success the same call commits it.
        database.roomDatabase.beginTransaction();
        try {
            database.slotInsertionAdapter.insert(slot);
            database.roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.roomDatabase.endTransaction();
        }
    }

    public static String decodeString(String encoded) {
        // Build the key table once, then XOR each character with it.
        int k = 3;
        int i, l;
        int j;
        // The key table is built on the first call and reused after that; each entry comes from
        // the recurrence on k and lies in 0 to 62.
        if (decodeTable == null) {
            decodeTable = new char[32767];
            for (j = 0; j < 32767; j++) {
                k = (k + (k ^ j) + 16) % 63;
                decodeTable[j] = (char) k;
            }
        }
        // Input must be non-null and at most 32767 characters long, the length of the table.
        char raw[] = encoded.toCharArray();
        char decoded[] = new char[encoded.length()];
        for (i = 0; i < encoded.length(); i++) {
            l = raw[i] ^ decodeTable[i];
            decoded[i] += (char) l;
        }
        return new String(decoded);
    }
}
