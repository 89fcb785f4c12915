/*
 * Helpers for slot-based sync that build Slot records tagged as dirty, user-latest or cloud
 * copies, turn cloud QueryParams into slots and build QueryParams responses, and encode payloads
 * as Base64 with CRC32 checksums. loadSlotPair reads the local and cloud slots from the repository
 * into a SlotPair, which toConflict and logSlotState then consume. Failures are turned into a
 * SyncStatus by mapErrorStatus and validateStatus and reported through reportError. The class
 * holds no instance state, and the companion's log strings are fixed once when it loads.
 */
package alrenex

import android.content.Context
import app.zenvadex.SyncStatus
import app.graphql.fetch.QueryParams
import zenvadex.ZenvaDexEvents
import zenvadex.Defaults as ZenvaDexRepository
import zenvadex.SlotPair
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.storage.blobs.Base64BlobContainer
import com.netflix.games.storage.blobs.Conflict
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.nfgsdk.internal.zenvadex.ZenvaDexException
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CompletionException
import java.util.zip.CRC32
import android.database.sqlite.SQLiteFullException

class ImageRecord {
    /**
     * Copies the local slot's payload and checksum into a USER_LATEST slot owned by callerGuid,
     * with the last three fields null.
     */
    fun slotForCaller(callerGuid: String, localSlot: Slot) = Slot(callerGuid,
            localSlot.payload,
            localSlot.checksum,
            ZenvaDexEvents.USER_LATEST,
            null,
            null,
            null
    )

    /**
     * Marks the new slot DIRTY_DATA; a given localTimeStamp of 1500 becomes "1500", and without
     * one the current epoch milliseconds are used as a string.
     */
    fun newSlot(profileGuid: String,
                slotId: String,
                reqUuid: String,
                localTimeStamp: Long? = null,
                base64Content: String? = null,
                reqSnapshotId: String? = null) = Slot(profileGuid,
            slotId,
            base64Content,
            ZenvaDexEvents.DIRTY_DATA,
            reqSnapshotId,
            reqUuid,
            localTimeStamp?.toString() ?: System.currentTimeMillis().toString()
    )

    /**
     * Maps response fields into a slot by position and tags it S3_CLOUD_STORAGE, with the sixth
     * field null.
     */
    fun slotFromResponse(callerGuid: String, response: QueryParams) = Slot(callerGuid,
            response.userId,
            response.locale,
            ZenvaDexEvents.S3_CLOUD_STORAGE,
            response.source,
            null,
            response.deviceId
    )

    fun buildResponse(slotId: String,
                      requestUuid: String,
                      status: SyncStatus,
                      remoteTimeStamp: String?,
                      errorMsg: String?) = QueryParams(status,
            slotId,
            null,
            null,
            errorMsg,
            requestUuid,
            remoteTimeStamp
    )

    fun encodeBase64(data: ByteArray?): String? = data?.let {
        Base64.getEncoder().encodeToString(data)
    }

    /**
     * Both halves of the pair must be non-null, or the !! throws NullPointerException. The second
     * element fills the first container and the first element fills the second.
     */
    fun toConflict(slotTuple: SlotPair): Conflict = Conflict(Base64BlobContainer(slotTuple.second!!.lastError, slotTuple.second!!.checksum), Base64BlobContainer(slotTuple.first?.lastError, slotTuple.first!!.checksum))

    /**
     * Hashes the UTF-8 bytes of the string, so the result is always between 0 and 4294967295;
     * "abc" gives 891568578.
     */
    fun crc32Checksum(base64Input: String): Long {
        val crc = CRC32()
        crc.update(base64Input.toByteArray())
        return crc.value
    }

    fun randomUuid(): String = UUID.randomUUID().toString()

    // Pairs the local slot (falling back to stale versions) with the cloud copy.
    suspend fun loadSlotPair(callerGuid: String,
                             reqSlotId: String,
                             databaseManager: ZenvaDexRepository): SlotPair {
        // The cloud lookup below runs whichever local branch was taken, so either half of the pair
        // may be null.
        var candidate = databaseManager.findSlotByVersion(callerGuid, reqSlotId, ZenvaDexEvents.USER_LATEST)
        if (candidate == null)
            candidate = databaseManager.deleteSlots(callerGuid, reqSlotId, ZenvaDexEvents.staleVersions)

        val used = databaseManager.findSlotByVersion(callerGuid, reqSlotId, ZenvaDexEvents.S3_CLOUD_STORAGE)
        return SlotPair(candidate, used)
    }

    /**
     * Disk-full errors map to STORAGE_FULL, number-format or completion failures map to
     * PARSE_FAILED, and every other throwable maps to REQUEST_FAILED.
     */
    fun mapErrorStatus(exception: Throwable): SyncStatus = when {
        exception is SQLiteFullException -> SyncStatus.STORAGE_FULL
        exception is NumberFormatException || exception is CompletionException -> SyncStatus.PARSE_FAILED
        else -> SyncStatus.REQUEST_FAILED
    }

    fun isSuccessStatus(response: SyncStatus) = response == SyncStatus.SUCCESS

    fun isOffline(context: Context) = !NetworkUtils.isNetworkConnectedOrConnecting(context)

    /**
     * logSlots runs only for a non-null guid, but summarizeSlots runs in both cases, even with
     * null.
     */
    suspend fun deleteSlot(callerGuid: String?, databaseManager: ZenvaDexRepository) {
        databaseManager.let {
            callerGuid?.also { callerGuid -> databaseManager.logSlots(callerGuid) }
            databaseManager.summarizeSlots(callerGuid)
        }
    }

    /**
     * The reported stack trace comes from a ZenvaDexException that wraps the cause, with errorMsg
     * as its message or the status name when errorMsg is null.
     */
    fun reportError(errorMsg: String?, status: SyncStatus, sessionId: String?, exception: Throwable) {
        Log.error(logTag, exception.toString())
        exception.printStackTrace()

        Logger.logEvent(ErrorOccurred(null,
                ErrorType.zenvaDex,
                ErrorDetails(
                        status.name,
                        status.code.toString(),
                        null,
                        Log.getStackTraceString(ZenvaDexException(errorMsg ?: status.name, exception)),
                        null
                ),
                sessionId))
    }

    fun logSlotState(tag: String,
                     profileGuid: String,
                     reqSlotId: String,
                     reqUuid: String?,
                     status: SyncStatus,
                     slotTuple: SlotPair) {
        // Keeps at most the first 10 characters, so "abcd" stays whole; a missing slot or checksum
        // logs as "null".
        val localContent = slotTuple.first?.checksum?.let { localContent -> localContent.substring(0, minOf(localContent.length, 10)) }
        Log.debug(tag, firstLogPrefix + profileGuid + logSeparator + reqSlotId + logSeparator + reqUuid + logSeparator + status.name + slotContentLabel + localContent)
        val remoteContent = slotTuple.second?.checksum?.let { remoteContent -> remoteContent.substring(0, minOf(remoteContent.length, 10)) }
        Log.debug(tag, secondLogPrefix + profileGuid + logSeparator + reqSlotId + logSeparator + reqUuid + statusLabel + status.name + slotContentLabel + remoteContent)
    }

    fun validateStatus(status: SyncStatus,
                       slotId: String?,
                       callerGuid: String,
                       currentGuid: String?) = when {
        // The guid check comes first, so a mismatched caller with a null slotId yields
        // CALLER_MISMATCH, and a null currentGuid always counts as a mismatch.
        callerGuid != currentGuid -> SyncStatus.CALLER_MISMATCH
        slotId == null -> SyncStatus.MISSING_ID
        else -> status
    }

    /**
     * Null gives null; malformed Base64 makes java.util.Base64 throw IllegalArgumentException.
     */
    fun decodeBase64(base64String: String?): ByteArray? =
            base64String?.let {
                Base64.getDecoder().decode(base64String)
            }

    private companion object {
        // Key for the string decryptor, set before the strings below are decrypted.
        init {
            StringDecryptor.key = 6782
        }

        /**
         * logTag is used by reportError, and the other five strings piece together the two debug
         * lines in logSlotState.
         */
        val logTag = StringDecryptor.decrypt("")
        val secondLogPrefix = StringDecryptor.decrypt("")
        val slotContentLabel = StringDecryptor.decrypt("")
        val logSeparator = StringDecryptor.decrypt("")
        val firstLogPrefix = StringDecryptor.decrypt("")
        val statusLabel = StringDecryptor.decrypt("")
    }
}
