/*
 * Static entry points that log ZenvaDex read, write and conflict-resolve requests at two stages.
 * The sent variants build the event here, with status sent, zenvaDexSource where a response string
 * would go, and the encoded length and raw size of the payload. The received variants pass the
 * response string and Base64 data to ZenvaDexLogger, which builds the matching received event.
 * Every method casts its AnalyticsHost to ZenvaDexLogger, so any other host type throws
 * ClassCastException. Resolve requests are logged as writes, typed by the chosen conflict
 * resolution.
 */
package app.alrenex

import com.netflix.cl.model.game.ZenvaDexReadType
import com.netflix.cl.model.game.ZenvaDexWriteType
import com.netflix.games.storage.blobs.ConflictResolution
import alrenex.Environment

abstract class ZenvaDexRequests {

    companion object {

        fun logReadSent(analyticsHost: AnalyticsHost, readType: ZenvaDexReadType, gameExperience: String? = null, experienceLock: String? = null, requestResult: ByteArray? = null) {
            val logger = analyticsHost as ZenvaDexLogger
            // Both size fields come from requestResult: the length of its encoded text and its
            // byte count. A null requestResult leaves the byte count null.
            val orEmpty = Environment.slots.encodeBase64(requestResult)?.length?.toDouble()
            val logEvent = com.netflix.cl.model.event.discrete.game.mobile.ZenvaDexReadRequest(experienceLock, orEmpty, zenvaDexSource, requestResult?.size?.toDouble(), com.netflix.cl.model.game.ZenvaDexRequestStatus.sent, readType, gameExperience, logger.currentUserId())
            com.netflix.cl.Logger.logEvent(logEvent)
        }

        fun logReadReceived(analyticsHost: AnalyticsHost, readType: ZenvaDexReadType, gameExperience: String? = null, experienceLock: String? = null, requestResult: String, data: String? = null) {
            val logger = analyticsHost as ZenvaDexLogger
            // Argument order shifts here: requestResult becomes the logger's data, and data
            // becomes its requestType, the Base64 text whose length and decoded size get recorded.
            logger.sendZenvaDexRead(readType, gameExperience, experienceLock, requestResult, data)
        }

        /**
         * Write counterpart of logReadSent; logResolveSent also routes through here, passing no
         * payload.
         */
        fun handleZenvaDexWrite(analyticsHost: AnalyticsHost, writeType: ZenvaDexWriteType, gameExperience: String? = null, experienceLock: String?, requestResult: ByteArray? = null) {
            val logger = analyticsHost as ZenvaDexLogger
            val orEmpty = Environment.slots.encodeBase64(requestResult)?.length?.toDouble()
            val logEvent = com.netflix.cl.model.event.discrete.game.mobile.ZenvaDexWriteRequest(experienceLock, orEmpty, zenvaDexSource, requestResult?.size?.toDouble(), com.netflix.cl.model.game.ZenvaDexRequestStatus.sent, writeType, gameExperience, logger.currentUserId())
            com.netflix.cl.Logger.logEvent(logEvent)
        }

        fun logWriteReceived(analyticsHost: AnalyticsHost, writeType: ZenvaDexWriteType, gameExperience: String? = null, experienceLock: String?, requestResult: String, data: String? = null) {
            val logger = analyticsHost as ZenvaDexLogger
            // Same argument shift as logReadReceived: data is the Base64 text measured by
            // sendZenvaDexWrite, and requestResult fills the response field.
            logger.sendZenvaDexWrite(writeType, gameExperience, experienceLock, requestResult, data)
        }

        fun logResolveReceived(analyticsHost: AnalyticsHost, resolveResolution: ConflictResolution, gameExperience: String? = null, experienceLock: String? = null, requestResult: String, data: String? = null) {
            val logger = analyticsHost as ZenvaDexLogger
            // KEEP_REMOTE maps to resolveSlotRemote; every other ConflictResolution is logged as
            // resolveSlotLocal.
            val writeType =
                if (resolveResolution == ConflictResolution.KEEP_REMOTE) {
                    ZenvaDexWriteType.resolveSlotRemote
                } else ZenvaDexWriteType.resolveSlotLocal
            logger.sendZenvaDexWrite(writeType, gameExperience, experienceLock, requestResult, data)
        }

        fun logResolveSent(analyticsHost: AnalyticsHost, resolveResolution: ConflictResolution, gameExperience: String? = null, experienceLock: String? = null) {
            val logger = analyticsHost as ZenvaDexLogger
            // Uses the same resolution-to-type mapping as logResolveReceived, so the sent and
            // received events of one resolve carry the same write type.
            val writeType =
                if (resolveResolution == ConflictResolution.KEEP_REMOTE) {
                    ZenvaDexWriteType.resolveSlotRemote
                }
                else ZenvaDexWriteType.resolveSlotLocal
            // No payload is sent for a resolve, so the byte-count field is null, and the length
            // field depends on what encodeBase64 returns for null.
            handleZenvaDexWrite(logger, writeType, gameExperience, experienceLock, null)
        }

        /**
         * Assigned at companion initialization through ZenvaDexLogger.decodeString. Of these,
         * zenvaDexSource is the only one the sent methods here read.
         */
        lateinit var zenvaDexSource: String
        lateinit var readTypeParamName: String
        lateinit var readUnsupportedMessage: String
        lateinit var readDelegateUnsupportedMessage: String
        lateinit var writeTypeParamName: String
        lateinit var writeUnsupportedMessage: String
        lateinit var writeDelegateUnsupportedMessage: String
        lateinit var dataParamName: String
        lateinit var resolutionParamName: String
        lateinit var resolveUnsupportedMessage: String
        lateinit var resolveWithDataUnsupportedMessage: String

        init {
            initStrings(false)
        }

        /**
         * With z true the assignments run twice, once through the nested call with false and once
         * below; the companion init passes false, so each field is set once when the class
         * initializes.
         */
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            zenvaDexSource = ZenvaDexLogger.decodeString("")
            readTypeParamName = ZenvaDexLogger.decodeString("")
            readUnsupportedMessage = ZenvaDexLogger.decodeString("")
            readDelegateUnsupportedMessage = ZenvaDexLogger.decodeString("")
            writeTypeParamName = ZenvaDexLogger.decodeString("")
            writeUnsupportedMessage = ZenvaDexLogger.decodeString("")
            writeDelegateUnsupportedMessage = ZenvaDexLogger.decodeString("")
            dataParamName = ZenvaDexLogger.decodeString("")
            resolutionParamName = ZenvaDexLogger.decodeString("")
            resolveUnsupportedMessage = ZenvaDexLogger.decodeString("")
            resolveWithDataUnsupportedMessage = ZenvaDexLogger.decodeString("")
        }
    }
}
