/*
 * Keeps outgoing payloads on disk and replays them later. signPayload stores a payload under the
 * current time as key. loadEntries rescans the cache directory and passes the entries to
 * processEntries, which deletes entries at least 72 hours old and queues a read of every other one
 * on the executor. Each read ends in SaveResponseCallback, which sends the payload and, through
 * RemoveEntryCallback, removes the entry. pendingKeys is shared state that marks queued keys so a
 * later scan skips them; the constructor sets neither executor nor diskCache, so both must be
 * assigned before any scan.
 */
package app.agent2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.logging.client.volley.VolleyLogger;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.util.AppConstants;
import com.netflix.mediaclient.util.MainHandler;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import agent.AgentProvider;
import agent.AgentRegistry;
import app.activity.ActivityBase;
import app.activity.ActivityLifecycleTracker;
import app.context.AccountComponent;
import app.net.NetworkState;
import cache.CacheEntry;
import cache.DiskCache;
import cache.EntriesCallback;
import cache.FileCacheEntry;

public abstract class RequestCache extends ActivityBase {
    public final Context context;
    static String processingMessage;

    static String timestampKey;

    static String charsetName;

    static String lastSyncKey;

    static String staleMessage;

    static String missingTimestampMessage;

    static String ageMessage;

    static String deleteFailMessage;

    public ScheduledExecutorService executor;
    public final MslAgent cacheService;
    static String batchMessage;
    public DiskCache diskCache;
    static String sizeMessage;
    static String ageSuffix;
    static String loadMessage;

    static String retryTag;
    public final UserAgent userAgent;

    static String emptyResponseMessage;
    public final ActivityLifecycleTracker eventSink;
    static String mainThreadMessage;

    static String logTag;

    static {
        initStrings(false);
    }

    /**
     * Keys whose read or send is in progress; the list is synchronized because executor tasks and
     * request callbacks change it from different threads.
     */
    public final List<String> pendingKeys = Collections.synchronizedList(new ArrayList<String>());
    public final Runnable flushTask = this::loadEntries;

    static String noEntriesMessage;

    static String unitMessage;

    public long lastSyncTime;
    static String duplicateMessage;
    public final VolleyLogger logger;
    static String countMessage;

    /**
     * Every call in this class ignores the returned network state. The cast throws
     * ClassCastException unless cacheService is a ScheduledAgent.
     */
    public final NetworkState getStats() {
        MslAgent utility = this.cacheService;
        return ((ScheduledAgent)utility).available;
    }

    public static void initStrings(boolean restart) {
        if(restart) {
            initStrings(false);
        }
        ageSuffix = SaveResponseCallback.decodeString("");
        retryTag = SaveResponseCallback.decodeString("");
        ageMessage = SaveResponseCallback.decodeString("");
        noEntriesMessage = SaveResponseCallback.decodeString("");
        missingTimestampMessage = SaveResponseCallback.decodeString("");
        mainThreadMessage = SaveResponseCallback.decodeString("");
        batchMessage = SaveResponseCallback.decodeString("");
        timestampKey = SaveResponseCallback.decodeString("");
        directoryTag = SaveResponseCallback.decodeString("");
        emptyResponseMessage = SaveResponseCallback.decodeString("");
        logTag = SaveResponseCallback.decodeString("");
        dirMessage = SaveResponseCallback.decodeString("");
        lastSyncKey = SaveResponseCallback.decodeString("");
        deleteFailMessage = SaveResponseCallback.decodeString("");
        countMessage = SaveResponseCallback.decodeString("");
        duplicateMessage = SaveResponseCallback.decodeString("");
        signFailMessage = SaveResponseCallback.decodeString("");
        processingMessage = SaveResponseCallback.decodeString("");
        charsetName = SaveResponseCallback.decodeString("");
        staleMessage = SaveResponseCallback.decodeString("");
        fetchMessage = SaveResponseCallback.decodeString("");
        loadMessage = SaveResponseCallback.decodeString("");
        sizeMessage = SaveResponseCallback.decodeString("");
        unitMessage = SaveResponseCallback.decodeString("");
    }

    static String dirMessage;

    static String directoryTag;

    static String signFailMessage;

    /**
     * Decodes the bytes with charsetName, parses one JSON object and overwrites its timestamp
     * field with the current time, so a replayed payload carries the time of replay. A payload
     * without that field is logged and rejected with IllegalStateException.
     */
    public static String stampResponse(RequestCache cache, byte[] data) throws UnsupportedEncodingException, JSONException {
        String text = new String(data, charsetName);
        cache.getStats();
        JSONObject json = new JSONObject(text);
        String TAG = logTag;
        if (json.has(timestampKey)) {
            json.put(timestampKey, System.currentTimeMillis());
            return json.toString();
        } else {
            Log.warn(TAG, missingTimestampMessage);
            throw new IllegalStateException(missingTimestampMessage);
        }
    }

    static String fetchMessage;

    public final void requestEntry(String key) {
        if(Log.isDebugEnabled) {
            Log.debug(logTag, fetchMessage + key);
        }
        this.diskCache.get(key, new SaveResponseCallback(this, key));
    }
    /**
     * Stores the encoded payload under the current millisecond time as key, tagged with the
     * current profile GUID, and returns what put returns. Any failure, encoding included, is
     * logged and yields null. Two calls within one millisecond pass the same key to put.
     */
    public final String signPayload(String payload) {
        try {
            String profileGuid = this.userAgent.getCurrentProfileGuid();
            DiskCache cache = this.diskCache;
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] bytes = payload.getBytes(charsetName);
            String result;
            // Locks the same monitor loadEntries holds while scanning, so a write never
            // interleaves with a rescan.
            synchronized (cache) {
                result = cache.put(timestamp, bytes, profileGuid);
            }
            return result;
        } catch (Throwable t) {
            Log.error(logTag, signFailMessage, new Object[]{t});
            return null;
        }
    }

    /**
     * Blocking disk work: on the main thread it throws IllegalStateException. The key leaves
     * pendingKeys before the delete, and any failure is only logged, so executor tasks never see
     * an exception.
     */
    public final void removeEntry(String key) {
        Handler mainHandler = MainHandler.handler;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(mainThreadMessage);
        }

        try {
            pendingKeys.remove(key);
            diskCache.remove(key);
        } catch (Throwable t) {
            Log.error(logTag, deleteFailMessage, new Object[]{t});
        }

    }

    /**
     * Null or empty keys are ignored; otherwise deletion runs on the executor instead of the
     * calling thread.
     */
    public final void removeEntryAsync(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        executor.execute(() -> removeEntry(key));
    }

    /**
     * Splits one scan result into stale entries, which are deleted, and fresh ones, which are
     * marked pending and read on the executor. Each element must be a FileCacheEntry or the cast
     * throws; its file name is the key. Null or empty input only logs and leaves lastSyncTime
     * unchanged.
     */
    public final void processEntries(CacheEntry[] entries) {
        if (entries != null && entries.length >= 1) {
            if (Log.isDebugEnabled) {
                Log.debug(logTag, batchMessage + entries.length + countMessage);
            }

            this.getStats();
            // 72 hours in milliseconds: 72 × 3,600,000 = 259,200,000.
            long maxAge = 72 * 3600000L;
            this.getStats();
            int count = entries.length;

            for(int i = 0; i < count; ++i) {
                FileCacheEntry entry = (FileCacheEntry) entries[i];
                String key = entry.fileName;
                Log.debug(logTag, processingMessage);
                String TAG = logTag;
                // A key still pending from an earlier scan is skipped rather than read a second
                // time.
                if (this.pendingKeys.contains(key)) {
                    Log.info(TAG, duplicateMessage, key);
                } else {
                    int retries = AppConstants.maxRetries;
                    long lastModified = entry.lastModified;
                    // Example: an entry modified 73 hours ago satisfies now >= lastModified +
                    // 259,200,000 and is deleted unsent, while one modified 71 hours ago is
                    // queued. The debug line prints whole hours by integer division, here 73 and
                    // 72.
                    if (System.currentTimeMillis() >= lastModified + maxAge) {
                        if (Log.isDebugEnabled) {
                            Log.debug(
                                    retryTag,
                                    ageMessage
                                            + (System.currentTimeMillis() - entry.lastModified) / 3600000L
                                            + unitMessage
                                            + maxAge / 3600000L
                                            + ageSuffix
                            );
                        }

                        Log.info(TAG, staleMessage, key);
                        this.removeEntryAsync(key);
                    } else {
                        // The key is marked before the read is scheduled, so an overlapping scan
                        // already sees it as pending.
                        this.pendingKeys.add(key);
                        this.executor.execute(() -> {
                            this.requestEntry(key);
                        });
                    }
                }
            }

            // Runs after every non-empty batch, whether its entries were queued, skipped or
            // deleted. The time goes both to the field and to preferences, from which the
            // constructor restores it.
            synchronized (this) {
                long now = this.lastSyncTime = System.currentTimeMillis();
                PreferenceReader.putLong(this.context, lastSyncKey, now);
            }
        } else {
            Log.debug(logTag, noEntriesMessage);
        }
    }

    /**
     * Rebuilds the entry map by zeroing totalSize and rescanning the directory, then hands a
     * snapshot array to a callback that forwards non-empty arrays to processEntries. A missing
     * directory is created, with a failure only logged, and is reported as having no entries.
     */
    public final void loadEntries() {
        Log.debug(logTag, loadMessage);
        EntriesCallback callback = entries -> {
            if (entries != null && entries.length > 0) {
                processEntries(entries);
            } else {
                Log.debug(logTag, emptyResponseMessage);
            }
        };
        synchronized (diskCache) {
            if (diskCache.directory.exists()) {
                diskCache.totalSize = 0;
                diskCache.scanDirectory(diskCache.directory);
                if (Log.isDebugEnabled) {
                    Log.debug(directoryTag, sizeMessage, diskCache.entries.size(), diskCache.totalSize);
                }
                Collection<CacheEntry> entriesCollection = diskCache.entries.values();
                CacheEntry[] entryArray = (CacheEntry[])entriesCollection.toArray(new CacheEntry[entriesCollection.size()]);
                // The callback runs while the diskCache lock is still held, so processEntries
                // finishes before any signPayload write can proceed.
                callback.onEntries(entryArray);
            } else {
                if (!diskCache.directory.mkdirs()) {
                    Log.warn(directoryTag, dirMessage + diskCache.directory.getAbsolutePath());
                }
                callback.onEntries(null);
            }
        }
    }

    /**
     * Collaborators come from the registry, which must be an AgentRegistry. lastSyncTime starts
     * from the saved preference, or 0 when none was saved.
     */
    public RequestCache(Context context, AgentProvider agentProvider) {
        AgentRegistry serviceRegistry = (AgentRegistry)agentProvider;
        this.cacheService = (MslAgent)serviceRegistry.findAgent(MslAgent.class);
        this.userAgent = (UserAgent)serviceRegistry.findAgent(UserAgent.class);
        this.context = context;
        this.logger = new VolleyLogger((AccountComponent)serviceRegistry.findAgent(AccountComponent.class), this.userAgent);
        this.lastSyncTime = PreferenceReader.getLong(context, lastSyncKey, 0L);
        this.eventSink = serviceRegistry.getDefaultContextHolder();
    }

}
