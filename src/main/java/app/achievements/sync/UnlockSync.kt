/*
 * Reports achievement unlocks to a GraphQL backend in one mutation and maps the reply back onto
 * the given entries, with the same error handling as the read-receipt sync. syncAchievements sends
 * each entry's title with AchievementAction.currentUser() for the profile, and buildResults
 * matches reply items to entries by title. A missing profile, an Apollo exception or an empty
 * reply marks each entry with a status code, while matched items become success or failure
 * results. The file's message strings are decoded with ReadReceiptSync.decodeString, and the
 * companion init first writes ReadReceiptSync.scrambleState before filling them.
 */
package app.achievements.sync

import achievements.log.AchievementLogger
import achievements.log.AchievementReporter
import achievements.query.AchievementStatus
import achievement.core.AchievementAction
import achievements.model.AchievementId
import app.graphql.UnlockItem
import app.graphql.UnlockRequest
import app.graphql.UnlockSyncData
import app.input.AchievementFailure
import app.input.AchievementSpecialTypeName
import app.input.StringPair
import app.input.UnlockSuccess
import sync.SyncSource
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * A separate private variable from the one in ReadReceiptSync.kt, assigned only by this file's
 * companion initStrings.
 */
private lateinit var mismatchPrefix:String;

private lateinit var mismatchSeparator:String;

internal class UnlockSync(
    private val profileId: String?,
    private val entries: List<AchievementEntry>,
    private val repository: GraphQLRepository,
    private val errorReporter: AchievementReporter
) {

    /**
     * Follows the same flow as the read-receipt sync but tags logs and actions with the unlock
     * action type.
     */
    suspend fun syncAchievements(): List<AchievementResult> {
        if (profileId == null) {
            // No request is made without a profile; each entry gets NO_PROFILE.
            return entries.map { AchievementResult.EntryResult(AchievementId.NO_PROFILE, it, null) }
        }

        // Entries become pairs in list order, so the reply items can refer back to them only by
        // title.
        val request = UnlockRequest(
            entries.map { entry ->
                StringPair(entry.title, AchievementAction.currentUser())
            }
        )

        try {
            val response   = repository.mutate(request, SyncSource.DEFAULT, profileId)
            // A null data payload flows on as a null item list and ends as NO_RESULTS.
            val syncResult = response.data as UnlockSyncData?
            return buildResults(syncResult?.items)
        } catch (ex: ApolloException) {
            // Connectivity failures get NETWORK_ERROR, and any other Apollo failure gets ERROR.
            val code: AchievementId = if (ex is ApolloNetworkException) {
                AchievementId.NETWORK_ERROR
            } else {
                AchievementId.ERROR
            }
            (errorReporter as AchievementLogger).logAchievementError(code, AchievementActionType.achievementUnlock, entries.toString(), ex)
            // The whole batch is marked with the same code after a single log call.
            return entries.map { AchievementResult.EntryResult(code, it, null) }
        }
    }

    /**
     * Null and empty lists fall through to the NO_RESULTS line at the end, while a non-empty list
     * returns from inside.
     */
    private fun buildResults(items: List<UnlockItem>?): List<AchievementResult> {
        if (items != null) {
            if (items.isNotEmpty()) {
                // mapNotNull drops items with unknown type names, missing identities or ids that
                // match no entry.
                return items.mapNotNull { result ->
                    when (result.typeName) {
                        UnlockSuccess.type.name -> {
                            val identity = result.identity
                            val atomId: String?
                            if (identity != null) {
                                atomId = identity.id
                                // Obfuscation guard, skipped while scrambleState keeps its initial value.
                                if ((scrambleState xor 0x2306) != 0) {
                                    while (true) {
                                        val snapshot = scrambleState
                                        val probe = snapshot + 78
                                        if (probe != 51) {
                                            if (probe != 188) {
                                                if (probe != 204) {
                                                    continue
                                                }
                                            } else {
                                                scrambleState = ((snapshot % 126) shr 119) * 92
                                            }
                                            while (true) {
                                                scrambleState = ((scrambleState xor 0x14aa) % 117) + snapshot
                                            }
                                        }
                                        scrambleState = snapshot * 95 % 80
                                    }
                                }
                            } else {
                                atomId = null
                            }
                            // First entry whose title equals the identity id, or null.
                            val knownEntry = entries.findEntry(atomId)

                            when {
                                // Items with no identity or no matching entry are dropped without
                                // logging.
                                knownEntry == null || result.identity == null -> null
                                knownEntry.title != result.identity.id -> {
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
                                            AchievementActionType.achievementUnlock,
                                            result.identity.id,
                                            ex
                                        )
                                    }

                                    null
                                }

                                else -> {
                                    // The action comes from the payload's string form and the
                                    // matched entry's title, under the unlock action type.
                                    val clientAction = AchievementAction.resolve(
                                        actionName    = result.identity.payload.toString(),
                                        typeName      = AchievementActionType.achievementUnlock,
                                        atomId        = knownEntry.title,
                                        errorReporter = errorReporter
                                    )
                                    // The resolved action is passed in the second argument slot
                                    // with null in the third, paired with UNLOCK_SYNCED.
                                    AchievementResult.SuccessResult(
                                        AchievementEntry.copyWithDefaults(
                                            knownEntry,
                                            clientAction,
                                            null,
                                            AchievementStatus.UNLOCK_SYNCED,
                                            0,
                                            0,
                                            0,
                                            122751
                                        )
                                    )
                                }
                            }
                        }

                        AchievementFailure.type.name -> {
                            val target = result.target
                            val atomId: String?
                            if (target != null) {
                                atomId = target.id
                                // Obfuscation guard, skipped while scrambleState keeps its initial value.
                                if ((scrambleState xor 0x2306) != 0) {
                                    while (scrambleState + 169 != 88) { }
                                    while (true) {
                                        scrambleState = scrambleState xor 0x73a
                                    }
                                }
                            } else {
                                atomId = null
                            }
                            // The reason is the target's name and is null when the target is
                            // absent.
                            val failureReason = result.target?.name
                            val knownEntry = entries.findEntry(atomId)

                            when {
                                // A failure for an unknown id produces no result for any entry.
                                knownEntry == null -> null
                                else -> {
                                    AchievementResult.EntryResult(AchievementId.ACHIEVEMENT_FAILURE, knownEntry, failureReason)
                                }
                            }
                        }

                        // This type name is treated as an action failure, with id and reason both
                        // read from target.
                        AchievementSpecialTypeName.type.name -> {
                            val atomId = result.target?.id
                            val knownEntry = entries.findEntry(atomId)
                            val failureReason = result.target?.name

                            when {
                                knownEntry == null -> null
                                else -> {
                                    // ACTION_FAILURE keeps the matched entry so callers can tie
                                    // the reason to it.
                                    AchievementResult.EntryResult(AchievementId.ACTION_FAILURE, knownEntry, failureReason)
                                }
                            }
                        }

                        else -> null
                    }
                }
            }
            // Obfuscation guard, skipped while scrambleState keeps its initial value.
            if ((scrambleState xor 0x2306) != 0) {
                while (true) {
                    val snapshot = scrambleState
                    val probe = snapshot + 13
                    if (probe != 68) {
                        if (probe != 226) {
                            continue
                        }
                    } else {
                        scrambleState = ((snapshot * 101) shr 98) * 114
                    }
                    scrambleState += snapshot
                }
            }
        }
        // Reached only for a null or empty list, giving each entry NO_RESULTS with no reason.
        return entries.map { AchievementResult.EntryResult(AchievementId.NO_RESULTS, it, null) }
    }

    companion object {
        /**
         * Separate from ReadReceiptSync's counter; the checks in buildResults compare against this
         * starting value.
         */
        var scrambleState = 8966

        /**
         * Same title lookup as in ReadReceiptSync, returning the first match or null.
         */
        fun List<AchievementEntry>.findEntry(atomId: String?): AchievementEntry? {
            return firstOrNull { it.title == atomId }
        }

        /**
         * Calls into ReadReceiptSync's decoder, which initializes that companion and its shared
         * table if not done yet.
         */
        fun initStrings(reload : Boolean){
            if(reload) initStrings(false)

            mismatchPrefix = ReadReceiptSync.decodeString("")


            mismatchSeparator = ReadReceiptSync.decodeString("")
        }

        init {
            // Touching ReadReceiptSync's companion initializes it first, and the value 9663 keeps
            // its guarded blocks skipped.
            ReadReceiptSync.scrambleState = 9663
            initStrings(false)
        }
    }
}
