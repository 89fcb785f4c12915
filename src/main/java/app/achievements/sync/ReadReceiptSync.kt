/*
 * Reports read receipts for a list of achievement entries to a GraphQL backend in one mutation,
 * then turns the reply into per-entry results. syncAchievements builds the request from each
 * entry's title and hands the response items to buildResults, which looks each item up in the same
 * entry list by title. A missing profile, an Apollo exception or an empty reply gives each entry a
 * status-only result, while matched success and failure items give one result each. The companion
 * shares scrambleState, the lazily built decodeTable and the two file-private message strings, and
 * initStrings fills those strings when the companion is initialized.
 */
package app.achievements.sync

import achievements.log.AchievementLogger
import achievements.log.AchievementReporter
import achievements.query.AchievementStatus
import achievement.core.AchievementAction
import achievements.model.AchievementId
import app.graphql.ReadReceiptItem
import app.graphql.ReadReceiptRequest
import app.graphql.ReadReceiptSyncData
import app.input.AchievementFailure
import app.input.NamedStringPair
import app.input.ReadReceiptFailure
import app.input.ReadReceiptSuccess
import sync.SyncSource
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * Set only by initStrings in the companion init, so it is assigned before any sync can build a
 * mismatch message; reading it before that would throw.
 */
private lateinit var mismatchPrefix:String;

private lateinit var mismatchSeparator:String;

class ReadReceiptSync(
    private val profileId: String?,
    private val entries: List<AchievementEntry>,
    private val repository: GraphQLRepository,
    private val errorReporter: AchievementReporter
) {

    /**
     * Returns one result per entry in the error paths, but in the normal path only one result per
     * recognised, matched response item.
     */
    suspend fun syncAchievements(): List<AchievementResult> {
        if (profileId == null) {
            // Without a profile no request is sent, and each entry is returned with NO_PROFILE and
            // no reason.
            return entries.map { AchievementResult.EntryResult(AchievementId.NO_PROFILE, it, null) }
        }

        // One pair per entry in list order, so entries with duplicate titles are sent twice.
        val request = ReadReceiptRequest(
            entries.map { entry ->
                NamedStringPair(entry.title, AchievementAction.currentUser())
            }
        )

        try {
            val response   = repository.mutate(request, SyncSource.DEFAULT, profileId)
            // A null data payload becomes a null item list, which buildResults turns into
            // NO_RESULTS for each entry.
            val syncResult = response.data as ReadReceiptSyncData?
            return buildResults(syncResult?.items)
        } catch (ex: ApolloException) {
            // Network failures are told apart from other Apollo errors so callers can treat
            // connectivity problems separately.
            val code: AchievementId = if (ex is ApolloNetworkException) {
                AchievementId.NETWORK_ERROR
            } else {
                AchievementId.ERROR
            }
            (errorReporter as AchievementLogger).logAchievementError(code, AchievementActionType.achievementReadReceipt, entries.toString(), ex)
            // After one log call for the whole batch, each entry gets the same code with a null
            // reason.
            return entries.map { AchievementResult.EntryResult(code, it, null) }
        }
    }

    /**
     * With a non-empty list, entries that no item mentions get no result; for example three
     * entries and two items, one matching success and one with an unknown id, yield a list of one
     * result.
     */
    private fun buildResults(items: List<ReadReceiptItem>?): List<AchievementResult> {
        // Null and empty replies are handled alike, giving NO_RESULTS for each entry.
        if (items.isNullOrEmpty()) {
            return entries.map { AchievementResult.EntryResult(AchievementId.NO_RESULTS, it, null) }
        }

        val results = ArrayList<AchievementResult>()
        for (result in items) {
            // Dispatch is on the item's type name; unrecognised names give null and the item is
            // dropped.
            val outcome: AchievementResult? = when (result.typeName) {
                ReadReceiptSuccess.type.name -> {
                    val identity = result.identity
                    val atomId: String?
                    if (identity != null) {
                        atomId = identity.id
                        // Obfuscation guard, skipped while scrambleState keeps its initial value.
                        if (scrambleState <= 9662) {
                            var snapshot: Int
                            do {
                                snapshot = scrambleState
                            } while (snapshot + 78 != 50)
                            while (true) {
                                scrambleState = ((scrambleState + snapshot) xor 0x878) * 58
                            }
                        }
                    } else {
                        atomId = null
                    }
                    // The lookup matches the identity id against entry titles; with duplicate
                    // titles the first entry wins.
                    val knownEntry = entries.findEntry(atomId)

                    when {
                        knownEntry != null && result.identity != null -> {
                            if (knownEntry.title != result.identity.id) {
                                IllegalStateException(
                                    buildString {
                                        append(mismatchPrefix)
                                        append(knownEntry.title)
                                        append(mismatchSeparator)
                                        append(result.identity.id)
                                        append(' ')
                                    }
                                ).also { ex ->
                                    (errorReporter as AchievementLogger).logAchievementError(
                                        AchievementId.ERROR,
                                        AchievementActionType.achievementReadReceipt,
                                        result.identity.id,
                                        ex
                                    )
                                }

                                null
                            } else {
                                // The action is resolved from the payload's string form, keyed by
                                // the matched entry's title and the read-receipt action type.
                                val clientAction = AchievementAction.resolve(
                                    actionName    = result.identity.payload.toString(),
                                    typeName      = AchievementActionType.achievementReadReceipt,
                                    atomId        = knownEntry.title,
                                    errorReporter = errorReporter
                                )
                                // The resolved action goes in the third argument slot, with null
                                // in the second, alongside READ_RECEIPT_SYNCED; the UnlockSync
                                // path passes the action in the second slot instead.
                                AchievementResult.SuccessResult(
                                    AchievementEntry.copyWithDefaults(
                                        knownEntry,
                                        null,
                                        clientAction,
                                        AchievementStatus.READ_RECEIPT_SYNCED,
                                        0,
                                        0,
                                        0,
                                        122623
                                    )
                                )
                            }
                        }

                        else -> null
                    }
                }

                AchievementFailure.type.name -> {
                    // Both the lookup id and the failure reason come from targetItem, and either
                    // is null when targetItem is absent.
                    val atomId = result.targetItem?.id
                    val failureReason = result.targetItem?.name

                    val knownEntry = entries.findEntry(atomId)

                    when {
                        // A failure for an id that matches no entry is dropped rather than
                        // reported.
                        knownEntry == null -> null
                        else -> {
                            AchievementResult.EntryResult(AchievementId.ACHIEVEMENT_FAILURE, knownEntry, failureReason)
                        }
                    }
                }

                ReadReceiptFailure.type.name -> {
                    val atomId = result.targetItem?.id

                    val knownEntry = entries.findEntry(atomId)
                    // Here the entry is found through targetItem but the reason is read from
                    // target, so a reply lacking target gives a null reason.
                    val failureReason = result.target?.name

                    when {
                        knownEntry == null -> null

                        else -> {
                            AchievementResult.EntryResult(AchievementId.ACTION_FAILURE, knownEntry, failureReason)
                        }
                    }
                }

                else -> null
            }
            // Only non-null outcomes are kept, so dropped items leave no gap in the result list.
            if (outcome != null) {
                results.add(outcome)
                // Obfuscation guard, skipped while scrambleState keeps its initial value.
                if (scrambleState <= 9662) {
                    var snapshot: Int
                    do {
                        snapshot = scrambleState
                    } while (snapshot + 286 != 50)
                    while (true) {
                        scrambleState = (scrambleState % 33 + snapshot) % 45
                    }
                }
            }
        }
        return results
    }

    companion object {

        /**
         * Shared by all instances; the guarded blocks in buildResults run only when this is at
         * most 9662, and UnlockSync's companion init writes 9663 back into it.
         */
        var scrambleState = 9663

        /**
         * Null until the first decodeString call fills it; later calls reuse the same table.
         */
        var decodeTable: CharArray? = null

        /**
         * Linear scan returning the first entry whose title equals the id, or null when none does.
         */
        fun List<AchievementEntry>.findEntry(atomId: String?): AchievementEntry? {
            return firstOrNull { it.title == atomId }
        }

        // Decodes a string against a key table that is built on first use.
        fun decodeString(str: String): String {
            // The recurrence is seeded with 3 and reduced modulo 63, so each table value lies in
            // 0..62.
            var mySt = 3
            if (decodeTable == null) {
                // The table has 32767 slots, so decodeString needs input no longer than that or
                // indexing past the end throws.
                decodeTable = CharArray(32767)
                for (i in 0 until 32767) {
                    mySt = (mySt + (mySt xor i) + 105) % 63
                    decodeTable!![i] = mySt.toChar()
                }
            }
            val buff = CharArray(str.length)
            val chars = str.toCharArray()
            for (i in str.indices) {
                // Each character is XORed with the table value at its own position, so applying
                // the function twice returns the input.
                buff[i] = (chars[i].code xor decodeTable!![i].code).toChar()
            }
            return String(buff)
        }

        /**
         * With reload true it runs the false path first and then assigns again, so both calls
         * leave the same values.
         */
        fun initStrings(reload : Boolean){
            if(reload) initStrings(false)

            mismatchPrefix = decodeString("")


            mismatchSeparator = decodeString("")
        }

        /**
         * Runs once when the companion is first initialized, which sets the file-private strings
         * before they are read.
         */
        init {
            initStrings(false)
        }
    }

}
