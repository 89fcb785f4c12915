/*
 * Reconciles a game's locally stored save slot with the server's answer for one profile.
 * uploadSlot reads the stored slot info from the repository, logs the slot, fetches a response
 * through PlaybackInfoFetcher and passes it to syncSlot. syncSlot branches on the response
 * category to update, save or delete repository records, then hands the outcome to the subclass's
 * createRequest. stampSlot stores a slot outside that path. The companion's flowState and its
 * three decoded log separators are shared by all instances, and the separators are filled when the
 * companion is first loaded.
 */
package alrenex

import app.zenvadex.BaseResult
import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import app.graphql.fetch.PlaybackInfoFetcher
import app.graphql.fetch.QueryParams
import zenvadex.Defaults as ZenvaDexRepository
import alrenex.Environment.slots as zenvaDexSlots
import zenvadex.SlotPair
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot

/**
 * Holds the game and profile identifiers that every repository call below is keyed by; subclasses
 * supply only createRequest, which turns each sync outcome into a BaseResult.
 */
public abstract class ZenvaDexSync(
    public val gameId: String,
    public val profileId: String,
    public val userAgent: UserAgent,
    public val repository: ZenvaDexRepository
) {
    /** [gameId] under the name that the subclasses use. */
    public val userId: String get() = gameId

    /** [profileId] under the name that [ZenvaDexWriter] uses. */
    public val slotKey: String get() = profileId

    /** [repository] under the name that the subclasses use. */
    public val store: ZenvaDexRepository get() = repository

    /**
     * Every return of syncSlot goes through here. Callers pass a user or profile id, a device id
     * or etag, an optional region, an optional session id and the status, plus the loaded slot
     * pair only in the ordinal-1 branch.
     */
    public abstract fun createRequest(
        firstArg: String,
        secondArg: String?,
        thirdArg: String? = null,
        fourthArg: String? = null,
        statusArg: SyncStatus,
        pairArg: SlotPair? = null
    ): BaseResult

    /** [createRequest] with the status first and no slot pair. */
    public fun buildResult(
        statusArg: SyncStatus,
        firstArg: String,
        secondArg: String?,
        thirdArg: String? = null,
        gameId: String? = null
    ): BaseResult = createRequest(firstArg, secondArg, thirdArg, gameId, statusArg)

    /**
     * When shouldLog is true, the slot gets state 1 and the current epoch milliseconds as text in
     * lastError before it is written, so the stored row carries both. The marking, upsert and
     * deletion then always run in that order.
     */
    public suspend fun stampSlot(slotArg: Slot, shouldLog: Boolean) {
        if (shouldLog) {
            slotArg.state = 1
            slotArg.lastError = System.currentTimeMillis().toString()
        }
        repository.markSlot(gameId, profileId)
        repository.upsertSlot(slotArg)
        zenvaDexSlots.deleteSlot(gameId, repository)
        // Opaque predicate: never taken while flowState keeps its initial value.
        if (flowState <= 4111) {
            var current: Int
            do {
                current = flowState
            } while (current + 104 != 86)
            flowState = (current xor 0x43d) + current
        }
    }

    /**
     * Looks up the local slot by gameId plus the response's userId and sessionId. Whether one
     * exists only decides if updateSlot runs or, for ordinal 1, whether NO_LOCAL_SLOT is returned.
     */
    public suspend fun syncSlot(slotArg: Slot, responseArg: QueryParams): BaseResult {
        val existingSlot = repository.findSlot(gameId, responseArg.userId, responseArg.sessionId)
        val hasExistingSlot = existingSlot != null

        // A category that counts as success returns SUCCESS at once, before any repository write.
        if (zenvaDexSlots.isSuccessStatus(responseArg.category)) {
            return createRequest(
                firstArg = responseArg.userId,
                secondArg = responseArg.deviceId,
                thirdArg = null,
                fourthArg = responseArg.sessionId,
                statusArg = SyncStatus.SUCCESS
            )
        }

        // The branch is chosen by the category's ordinal, so reordering SyncStatus constants
        // changes which branch runs. Ordinals 2, 5 to 8, 10 and 13 upward fall to the else branch.
        when (responseArg.category.ordinal) {
            0 -> {
                if (hasExistingSlot) {
                    repository.updateSlot(gameId, profileId, responseArg.sessionId)
                }
                // The slot built from the response is saved whether or not a local one existed,
                // and the result is SUCCESS even though the category did not pass isSuccessStatus.
                repository.saveSlot(zenvaDexSlots.slotFromResponse(gameId, responseArg))

                // Opaque predicate: never taken while flowState keeps its initial value.
                if ((flowState xor 0x1010) != 0) {
                    while (true) {
                        val current = flowState
                        val shifted = current + 507
                        if (shifted == 40) {
                            flowState = current + current
                            break
                        }
                        if (shifted == 233) {
                            while (true) {
                                flowState = flowState * 43 shr 51
                            }
                        }
                        if (shifted == 352) {
                            flowState = current % 18
                            break
                        }
                    }
                }

                return createRequest(
                    firstArg = responseArg.userId,
                    secondArg = responseArg.deviceId,
                    thirdArg = null,
                    fourthArg = responseArg.sessionId,
                    statusArg = SyncStatus.SUCCESS
                )
            }
            1 -> {
                // The response's slot is saved before the check, so it is stored even when
                // NO_LOCAL_SLOT is returned without a session id.
                repository.saveSlot(zenvaDexSlots.slotFromResponse(gameId, responseArg))

                if (!hasExistingSlot) {
                    return createRequest(
                        firstArg = responseArg.userId,
                        secondArg = responseArg.deviceId,
                        thirdArg = null,
                        fourthArg = null,
                        statusArg = SyncStatus.NO_LOCAL_SLOT
                    )
                }

                repository.updateSlot(gameId, profileId, responseArg.sessionId)
                // Both saves happen before loadSlotPair, so the pair read back includes them. The
                // result then carries profileId and the etag of the pair's second entry, or null
                // when that entry is missing.
                repository.saveSlot(zenvaDexSlots.slotForCaller(gameId, slotArg))

                val slotPair = zenvaDexSlots.loadSlotPair(gameId, profileId, repository)
                val result = createRequest(
                    firstArg = profileId,
                    secondArg = slotPair.second?.etag,
                    thirdArg = null,
                    fourthArg = null,
                    statusArg = responseArg.category,
                    pairArg = slotPair
                )
                // Opaque predicate: never taken while flowState keeps its initial value.
                if ((flowState xor 0x1010) != 0) {
                    while (flowState + 494 != 69) {
                    }
                    while (true) {
                        flowState = flowState shr 118 xor 0x43e xor 0x126a
                    }
                }
                return result
            }
            3 -> {
                if (hasExistingSlot) {
                    repository.updateSlot(gameId, profileId, responseArg.sessionId)
                }
                // Unlike the other branches, this one removes the local slot, and it passes the
                // region on to createRequest.
                repository.deleteSlot(gameId, profileId)

                return createRequest(
                    firstArg = responseArg.userId,
                    secondArg = responseArg.deviceId,
                    thirdArg = responseArg.region,
                    fourthArg = responseArg.sessionId,
                    statusArg = responseArg.category,
                    pairArg = null
                )
            }
            // These categories keep the local slot and, like ordinal 3, forward the region.
            4, 9, 12 -> {
                if (hasExistingSlot) {
                    repository.updateSlot(gameId, profileId, responseArg.sessionId)
                }

                return createRequest(
                    firstArg = responseArg.userId,
                    secondArg = responseArg.deviceId,
                    thirdArg = responseArg.region,
                    fourthArg = responseArg.sessionId,
                    statusArg = responseArg.category,
                    pairArg = null
                )
            }
            11 -> {
                if (hasExistingSlot) {
                    repository.updateSlot(gameId, profileId, responseArg.sessionId)
                }

                // Here the first argument is profileId rather than the response's userId, and the
                // response's own category is kept.
                return createRequest(
                    firstArg = profileId,
                    secondArg = responseArg.deviceId,
                    thirdArg = null,
                    fourthArg = responseArg.sessionId,
                    statusArg = responseArg.category
                )
            }
            else -> {
                if (hasExistingSlot) {
                    repository.updateSlot(gameId, profileId, responseArg.sessionId)
                }

                // Any unlisted ordinal reports FAILED regardless of the actual category.
                return createRequest(
                    firstArg = profileId,
                    secondArg = responseArg.deviceId,
                    thirdArg = null,
                    fourthArg = responseArg.sessionId,
                    statusArg = SyncStatus.FAILED
                )
            }
        }
    }

    public suspend fun uploadSlot(tagArg: String, slotArg: Slot, analyticsArg: AnalyticsHost): BaseResult {
        val slotInfo = repository.getSlot(gameId, profileId)
        val checksum = slotArg.checksum
        // Keeps at most the first 10 characters: a 25-character checksum logs its first 10, a
        // 6-character one logs whole, and null logs as "null".
        val truncatedChecksum = checksum?.let { it.substring(0, minOf(it.length, 10)) }

        Log.write(
            tagArg,
            slotArg.key + logSeparator + slotArg.payload + logSeparator + slotArg.updatedAt + logInfoSeparator + slotInfo + logChecksumSeparator + truncatedChecksum
        )

        // The non-null assertions on checksum and updatedAt throw after the log line is written if
        // either is null, so nothing reaches syncSlot in that case.
        val playbackInfo = PlaybackInfoFetcher(
            profileId,
            slotInfo,
            slotArg.checksum!!,
            slotArg.updatedAt!!,
            userAgent,
            slotArg.key,
            analyticsArg
        ).fetchPlaybackInfo()

        return syncSlot(slotArg, playbackInfo)
    }

    public companion object {
        /**
         * Starts at 4112, which equals 0x1010, so 4112 xor 0x1010 is 0 and the guarded blocks in
         * syncSlot are skipped. 4112 is also above the 4111 bound in stampSlot.
         */
        @JvmField
        public var flowState: Int = 4112

        /**
         * The three separators are read by uploadSlot's log line; reading them before initStrings
         * has run throws UninitializedPropertyAccessException.
         */
        private lateinit var logInfoSeparator: String

        private lateinit var logChecksumSeparator: String

        private lateinit var logSeparator: String

        init {
            // StringDecoder.state is set before the first decode call made by initStrings.
            StringDecoder.state = 6782
            initStrings(false)
        }

        // Decodes the pieces of the upload log message.
        @JvmStatic
        public fun initStrings(reinit: Boolean) {
            // With reinit true, the method runs itself once with false and then decodes again, so
            // each field is assigned twice. The recursion goes only one level deep.
            if (reinit) {
                initStrings(false)
            }
            logInfoSeparator = StringDecoder.decode("")
            logChecksumSeparator = StringDecoder.decode("")
            logSeparator = StringDecoder.decode("")
        }
    }
}
