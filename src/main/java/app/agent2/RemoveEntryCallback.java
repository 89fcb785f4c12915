/*
 * Reacts to the two stages of one upload request. When the request is ready it resets the agent's
 * attempt counter and schedules deletion of the cached entry named by the key. When it is done
 * with a non-empty key it drops that key from the owner's pending list.
 */
package app.agent2;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.StringUtils;

import callback.RequestCallback;

public class RemoveEntryCallback implements RequestCallback {
    static {
        initStrings(false);
    }
    /**
     * Fills the static log texts; passing true only runs the same fill twice.
     */
    public static void initStrings(boolean restart) {
        if(restart) {
            initStrings(false);
        }
        logTag = SaveResponseCallback.decodeString("");
        startMessage = SaveResponseCallback.decodeString("");
        removeMessage = SaveResponseCallback.decodeString("");
        debugPrefix = SaveResponseCallback.decodeString("");
        doneMessage = SaveResponseCallback.decodeString("");
    }
    @Override
    public void onDone(String s) {
        if(Log.isDebugEnabled) {
            Log.warn(logTag, debugPrefix + s);
        }
        if(StringUtils.isEmpty(s)) {
            return;
        }
        this.owner.getStats();
        Log.debug(logTag, removeMessage);
        // Only the pending mark is cleared here, since the disk copy was already scheduled for
        // deletion in onReady.
        this.owner.pendingKeys.remove(s);
        this.owner.getStats();
        Log.debug(logTag, doneMessage);
    }

    @Override
    public void onReady(String s) {
        if(Log.isDebugEnabled) {
            Log.debug(logTag, startMessage + s);
        }
        ((ScheduledAgent)this.owner.cacheService).attemptCount.set(0);
        this.owner.removeEntryAsync(s);
    }

    static String doneMessage;

    static String removeMessage;

    static String logTag;

    static String debugPrefix;

    static String startMessage;
    public RemoveEntryCallback(RequestCache owner, String payload) {
        this.owner = owner;
    }

    final RequestCache owner;
}
