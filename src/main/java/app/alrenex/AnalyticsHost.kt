/*
 * Each cloud-save request kind (read, write, conflict resolution) has one method for when it is
 * sent and one for when its outcome arrives. Every method passes the host itself, with its
 * arguments, to ZenvaDexRequests, so implementers write no logging of their own.
 */
package app.alrenex

import com.netflix.cl.model.game.ZenvaDexReadType
import com.netflix.cl.model.game.ZenvaDexWriteType
import com.netflix.games.storage.blobs.ConflictResolution

/**
 * Logs the cloud save requests: each read, write and conflict resolution when it is sent, and again
 * with its outcome when it is done. The logging itself is in [ZenvaDexRequests].
 */
interface AnalyticsHost {
    /**
     * The sent side of a read: the experience, the lock and the raw result bytes default to null,
     * so a caller can log only the read type.
     */
    fun logZenvaDexRead(readType: ZenvaDexReadType, gameExperience: String? = null, experienceLock: String? = null, requestResult: ByteArray? = null) =
        ZenvaDexRequests.logReadSent(this, readType, gameExperience, experienceLock, requestResult)

    /**
     * The received side of a read: the outcome is a required string, and the data may be left out.
     */
    fun delegateZenvaDexRead(readType: ZenvaDexReadType, gameExperience: String?, experienceLock: String?, requestResult: String, data: String? = null) =
        ZenvaDexRequests.logReadReceived(this, readType, gameExperience, experienceLock, requestResult, data)

    /**
     * Unlike a read, a write must be given the experience and the lock, though either may be null.
     */
    fun logZenvaDexWrite(writeType: ZenvaDexWriteType, gameExperience: String?, experienceLock: String?, requestResult: ByteArray? = null) =
        ZenvaDexRequests.handleZenvaDexWrite(this, writeType, gameExperience, experienceLock, requestResult)

    fun delegateZenvaDexWrite(writeType: ZenvaDexWriteType, gameExperience: String?, experienceLock: String?, requestResult: String, data: String? = null) =
        ZenvaDexRequests.logWriteReceived(this, writeType, gameExperience, experienceLock, requestResult, data)

    /**
     * Conflict resolution names a slot id, where reads and writes name a game experience.
     */
    fun resolveZenvaDexConflict(resolution: ConflictResolution, slotId: String? = null, experienceLock: String? = null) =
        ZenvaDexRequests.logResolveSent(this, resolution, slotId, experienceLock)

    fun resolveZenvaDexConflictWithData(resolution: ConflictResolution, slotId: String?, experienceLock: String?, requestResult: String, data: String? = null) =
        ZenvaDexRequests.logResolveReceived(this, resolution, slotId, experienceLock, requestResult, data)
}
