/*
 * Writes one value into one column of every content provider that the ProviderScanner finds.
 * scheduleUpdate hands runUpdates to the executor. runUpdates works out the column and value once,
 * then queues a separate updateProvider job per provider URI, so a failure in one provider does
 * not stop the others. Subclasses choose the column and how target becomes the value.
 */
package app.contentsync;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;

import com.netflix.mediaclient.Log;

import java.util.List;

public abstract class ContentSyncTask extends BaseTask {
    static String logTag,logMessage;
    public static char[] decodeTable3;
    /**
     * Passed to buildValue; fixed at construction.
     */
    public final Object target;

    public abstract String getColumnName();

    public abstract String buildValue(Object target);

    public final void scheduleUpdate() {
        this.executor.execute(this::runUpdates);
    }

    public final void runUpdates() {
        // Both strings are computed once and captured by every per-URI job, so all providers
        // receive the same column and value.
        String columnName = getColumnName();
        String value = buildValue(this.target);
        List<Uri> providerUris = this.taskContext.findProviderUris();
        for (Uri contentUri : providerUris) {
            this.executor.execute(() -> {
                updateProvider(contentUri, columnName, value);
            });
        }
    }

    public final void updateProvider(Uri uri, String columnName, String value) {
        // Stays -1 when acquiring the client or the update throws, which marks that provider as
        // skipped in the debug log.
        int rowsTouched = -1;
        ContentValues contentValues = new ContentValues();
        contentValues.put(columnName, value);
        try {
            ContentProviderClient provider = this.platformContext.d().getContentResolver().acquireUnstableContentProviderClient(uri);
            try {
                // Null selection and arguments leave the choice of rows to the provider; the
                // returned count is only logged.
                rowsTouched = provider.update(uri, contentValues, null, null);
            } catch (Throwable th2) {
                // On failure the client is still closed before rethrowing, with any close error
                // attached as suppressed; the outer catch then absorbs the rethrown error.
                if (provider != null) {
                    try {
                        provider.close();
                    } catch (Throwable th) {
                        th2.addSuppressed(th);
                    }
                }
                throw th2;
            }
            try {
                // Close errors are ignored here because the update has already finished and its
                // row count is recorded.
                provider.close();
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            // A provider that is missing or fails is skipped; rowsTouched stays -1.
        }
        // The check keeps the argument array and the extra lookups from being built when debug
        // logging is off.
        if (Log.debugEnabled) {
            Log.c(logTag, logMessage, Thread.currentThread().getName(), getColumnName(), this.platformContext.d().getPackageName(), uri, value, Integer.valueOf(rowsTouched));
        }
    }

    public ContentSyncTask(ProviderScanner contentSyncTaskContext, Object target) {
        super(contentSyncTaskContext);
        this.target = target;
    }

    static {
        initStrings(false);
    }

    // Decodes a string by XOR-ing it with a key table that is built on first use.
    public static String decryptString2(String str) {
        int key = 3;
        char[] table = decodeTable3;
        int index = 0;
        if (table == null) {
            decodeTable3 = new char[32767];
            for (int position = 0; position < 32767; position++) {
                key = (key + (key ^ position) + 43) % 63;
                decodeTable3[position] = (char) key;
            }
        }
        char[] decoded = new char[str.length()];
        char[] toCharArray = str.toCharArray();
        for (; index < str.length(); index++) {
            decoded[index] += (char) (toCharArray[index] ^ decodeTable3[index]);
        }
        return new String(decoded);
    }

    /**
     * Passing true reruns the body through a recursive call with false; both fields are simply
     * reassigned each time.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        logTag = decryptString2("");
        logMessage = decryptString2("");
    }
}
