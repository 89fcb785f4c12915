/*
 * Room shared statement that holds a decoded SQL string, plus the decode routine and key table
 * that the delete adapter, insert adapter and repository also call. decodeKeyed fills a
 * 32767-entry table from a recurrence on its first call, then combines each input char with the
 * table entry at the same index. seed is shared mutable state, and each class here resets it to
 * 1124 before decoding.
 */
package app.stats.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StatQueryStatement extends SharedSQLiteStatement {
    /**
     * The table is null until the first decodeKeyed call fills it, and every later caller reuses
     * it.
     */
    public static char[] keyTable;
    static String querySql;
    /**
     * The table loop reads this value, and 1124 keeps that loop on its continue path.
     */
    public static int seed = 1124;
    final StatRepository owner;

    static {
        initQuerySql(false);
    }

    public StatQueryStatement(final StatRepository repository, final RoomDatabase db) {
        super(db);
        this.owner = repository;
    }

    public static void initQuerySql(boolean k) {
        if (k) {
            initQuerySql(false);
        }
        // This runs after seed = 1124 is assigned, because static field initializers above the
        // static block run first in textual order.
        querySql = decodeKeyed("");
    }

    // Builds the key table once, then XORs each char of s with the table entry at its index.
    public static String decodeKeyed(String s) {
        char c = 3;
        if (keyTable == null) {
            keyTable = new char[32767];
            for (int i = 0; i < 32767; i++) {
                // Trace of the recurrence: starting from c = 3, i = 0 gives ((3^0)+3+56)%63 = 62,
                // and i = 1 gives ((62^1)+62+56)%63 = 55, so each entry lies in 0..62.
                c = (char) (((c ^ i) + c + 56) % 63);
                keyTable[i] = c;
                // Filler branch, only entered when seed is no longer 1124.
                if ((seed ^ 1124) == 0) {
                    continue;
                } else {
                    while (true) {
                        int k = seed + 39;
                        if (k != 69) {
                            if (k == 155) {
                                while (true) {
                                    seed *= 4;
                                }
                            }
                            if (k == 166) {
                                break;
                            }
                            if (k != 257) {
                                continue;
                            }
                            seed %= 23;
                            seed %= 111;
                        }
                        seed = seed % 74 >> 34;
                        break;
                    }

                    while (true) {
                        seed = (seed ^ 3257) * 30;
                    }
                }
            }
        }
        char[] dest = new char[s.length()];
        char[] src = s.toCharArray();
        for (int i2 = 0; i2 < s.length(); i2++) {
            // dest starts zeroed, so the addition just stores the XOR result. An input longer than
            // 32767 chars would index past the table and throw ArrayIndexOutOfBoundsException.
            dest[i2] = (char) (dest[i2] + ((char) (src[i2] ^ keyTable[i2])));
        }
        return new String(dest);
    }

    @Override
    public String createQuery() {
        // SharedSQLiteStatement compiles this SQL once and reuses the compiled statement across
        // acquire calls.
        return querySql;
    }
}
