/*
 * Inserts one request-queue entry in its own transaction on the DAO's database, returning Unit so
 * that it can run as a Callable.
 */
package app.sync.state;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Inserts one entry into the request queue. */
class InsertRequestCallable implements Callable<Unit> {
    final RequestDaoImpl dao;
    final RequestEntry entry;

    InsertRequestCallable(final RequestDaoImpl dao, final RequestEntry entry) {
        this.dao = dao;
        this.entry = entry;
    }

    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(entry);
            // Without this mark, endTransaction rolls the insert back; an exception from insert
            // skips it.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
