/*
 * Coordinates blob storage calls for one user session. initialize stores the user agent and
 * repository and registers one network callback. After that, readId, syncSlot and saveSlot each
 * wrap a request object, run it on the IO dispatcher, and turn any exception into a failed result
 * whose status comes from checkProfile. Listing slot ids and resolving conflicts are launched on
 * the manager's own scope and report through their callbacks. The three suspend methods each end
 * by handing one result to the caller's callback, shielded from cancellation.
 */
package alrenex

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import app.activity2.Clock
import app.zenvadex.Callback2
import app.zenvadex.ConflictCallback
import app.zenvadex.ConflictResult
import app.zenvadex.DeleteBlobResult
import app.zenvadex.ActionTarget
import app.zenvadex.ListResultHandler
import app.zenvadex.ReadBlobResult
import app.zenvadex.ReadCallback
import app.zenvadex.SyncStatus
import app.alrenex.ZenvaDexLogger
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ZenvaDexReadType
import com.netflix.cl.model.game.ZenvaDexWriteType
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.storage.blobs.BlobContainer
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.ZenvaDexException
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zenvadex.Defaults as ZenvaDexRepository
import java.util.concurrent.CancellationException

/**
 * eventSink receives the read and write events and also supplies the user id attached to error
 * events in logError.
 */
class ZenvaDexManager(
    val context: Context,
    val eventSink: ZenvaDexLogger,
) {

    /**
     * Stays null until initialize registers a callback, so it is the guard that keeps a manager
     * from registering more than one.
     */
    private var networkCallback: ConnectivityCallback? = null
    var startTime: Long = Clock.now()
    val timeoutMillis = 20 * 1000
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or the other jobs launched
     * on it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val cancellationMessage = StringDecoder.decode("")

    /**
     * Must be set by initialize before any other method runs, since checkProfile and the request
     * constructors read it and a lateinit read before assignment throws.
     */
    lateinit var userAgent: UserAgent

    lateinit var gameSession: ZenvaDexRepository

    fun initialize(userAgent: UserAgent, gameSession: ZenvaDexRepository) {
        this.userAgent = userAgent
        this.gameSession = gameSession

        val session = this.userAgent
        // A second initialize call still replaces userAgent and gameSession, but keeps the first
        // callback, which was built with the first session.
        if (networkCallback == null) {
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + session.isUserLoggedIn)
            startTime = SystemClock.elapsedRealtime()
            val callback = ConnectivityCallback(this, session)
            networkCallback = callback

            // Multiple transport types in one request match a network with any of them, so this
            // covers Wi-Fi or cellular networks that offer internet.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()

            val cm = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            cm.registerNetworkCallback(request, callback)
        }
    }

    suspend fun readId(
        id: String,
        rpcTimestamp: String,
        requestLabel: String,
        gameSession: ZenvaDexRepository,
        callback: ReadCallback,
    ) {
        eventSink.logZenvaDexRead(ZenvaDexReadType.readId, rpcTimestamp)

        // The try covers both building and executing the request. Catching Exception also catches
        // cancellation, which then becomes a failed result instead of propagating.
        val result = try {
            val request = SaveTask(
                alrenex.ZenvaDexRepository(id, rpcTimestamp, userAgent, context, gameSession, eventSink, requestLabel),
            )
            withContext(Dispatchers.IO) {
                request.execute()
            }
        } catch (e: Exception) {
            val status = checkProfile(id)
            logError(StringDecoder.decode("") + rpcTimestamp + StringDecoder.decode(""), status, e)
            eventSink.delegateZenvaDexRead(ZenvaDexReadType.readId, rpcTimestamp, null, status.name)
            // A failed read returns an empty container with both fields null, together with the
            // status chosen by checkProfile.
            ReadBlobResult(BlobContainer(null, null), status)
        }

        // The callback runs outside the try, so an exception it throws reaches the caller instead
        // of being turned into a second result.
        runNonCancellable {
            callback.onResult(result)
        }
    }

    suspend fun syncSlot(
        slot: Slot,
        gameSession: ZenvaDexRepository,
        callback: ActionTarget,
    ) {
        eventSink.logZenvaDexWrite(ZenvaDexWriteType.deleteSlot, slot.payload, null)

        val result = try {
            val request = LoadTask(
                SlotSyncManager(slot.key, slot.payload, userAgent, context, gameSession, eventSink, slot.updatedAt ?: Environment.slots.randomUuid()),
            )
            withContext(Dispatchers.IO) {
                request.execute()
            }
        } catch (e: Exception) {
            val syncStatus = checkProfile(slot.key)
            logError(StringDecoder.decode("") + slot.payload + StringDecoder.decode(""), syncStatus, e)
            eventSink.delegateZenvaDexWrite(ZenvaDexWriteType.deleteSlot, slot.payload, null, syncStatus.name)
            DeleteBlobResult(syncStatus)
        }

        runNonCancellable {
            callback.onResult(result)
        }
    }

    fun loadSlotIds(
        userId: String,
        requestTimestamp: String,
        gameSession: ZenvaDexRepository,
        callback: ListResultHandler,
    ) {
        // Returns at once; the job runs on the IO-backed scope and delivers its outcome only
        // through the callback.
        scope.launch {
            ReadSlotsJob(userId, this@ZenvaDexManager, gameSession, requestTimestamp, callback).execute()
        }
    }

    fun resolveConflict(
        remoteContainer: String,
        profileId: String,
        resolution: ConflictResolution,
        gameSession: ZenvaDexRepository,
        callback: ConflictCallback,
    ) {
        // Fire-and-forget like loadSlotIds; the caller learns the outcome only through the
        // callback.
        scope.launch {
            ConflictResolutionWorker(this@ZenvaDexManager, resolution, remoteContainer, profileId, gameSession, callback).run()
        }
    }

    suspend fun saveSlot(
        slot: Slot,
        canUploadToZenvaDex: Boolean,
        gameSession: ZenvaDexRepository,
        callback: Callback2,
    ) {
        val result = try {
            // A null checksum makes the !! throw inside the try, so it ends as a ConflictResult
            // carrying the checkProfile status.
            val request = SlotSyncCoroutine(
                ZenvaDexWriter(
                    slot.key, slot.payload, userAgent, context, gameSession, slot.checksum!!, eventSink,
                    slot.updatedAt ?: Environment.slots.randomUuid(), canUploadToZenvaDex,
                ),
            )
            withContext(Dispatchers.IO) {
                request.execute()
            }
        } catch (e: Exception) {
            val syncStatus = checkProfile(slot.key)
            eventSink.sendZenvaDexWrite(ZenvaDexWriteType.saveSlot, slot.payload, null, syncStatus.name, null)
            logError(StringDecoder.decode("") + slot.payload + StringDecoder.decode(""), syncStatus, e)
            ConflictResult(syncStatus)
        }

        runNonCancellable {
            callback.onResult(result)
        }
    }

    // --- helpers ---

    // A failure for a profile other than the current one is reported as a profile change.
    fun checkProfile(
        profileGuid: String,
    ): SyncStatus =
        when (profileGuid) {
            // For example, a failure on slot key "p1" while the current profile is "p1" gives
            // REQUEST_FAILED; if the current profile is "p2", it gives PROFILE_CHANGED.
            userAgent.currentProfileGuid -> SyncStatus.REQUEST_FAILED
            else -> SyncStatus.PROFILE_CHANGED
        }

    fun logError(userId: String, operation: SyncStatus, error: Exception) {
        // Only a cancellation whose message equals cancellationMessage is dropped silently; other
        // cancellations are logged like any error.
        if (error is CancellationException && error.message == cancellationMessage) return

        val logMessage = userId + StringDecoder.decode("") + error
        Log.e(StringDecoder.decode(""), logMessage)
        error.printStackTrace()

        val logger = eventSink
        // The error event carries the status name and numeric code. Its stack trace comes from a
        // ZenvaDexException wrapping the error, with the status name as the message when the error
        // has none.
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null,
                ErrorType.zenvaDex,
                ErrorDetails(
                    operation.name,
                    operation.code.toString(),
                    null,
                    Log.getStackTraceString(ZenvaDexException(error.message ?: operation.name, error)),
                    null,
                ),
                logger.currentUserId(),
            ),
        )
    }

    // Delivers a result even when the calling coroutine has been cancelled.
    suspend fun runNonCancellable(block: suspend () -> Unit) {
        // NonCancellable lets the block run, and suspend, even after the calling coroutine was
        // cancelled, which is the case the catch blocks above turn into failed results.
        withContext(NonCancellable) {
            block()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
