/*
 * Submits a batch of stats as one GraphQL mutation and turns the per-record reply into one result
 * per submitted stat. The request is built once at construction from each stat in list order, and
 * submitStats logs the batch, blocks on the mutation and passes the returned records to
 * mapResults, which pairs them with the stats by index. Apollo failures are not returned as
 * results but thrown as StatsException with code -7, -8 or -1.
 */
package progression.stats

import app.core.FilterSlotsContinuation
import app.graphql.NodeId
import app.graphql.PinotUiEntity
import app.graphql.StatRecordNode
import app.input.KeyedRef
import app.input.PlainObjectTypeC
import app.input.PlainObjectTypeM
import app.input.PlainObjectTypeQ
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.games.progression.stats.StatsException
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.runBlocking
import sync.SyncSource

class StatSubmitterImpl internal constructor(
    private val userAgent: UserAgent,
    private val stats: List<Stat>,
    private val profileGuid: String?
) : StatSubmitter {
    /**
     * stats.map keeps list order, and mapResults relies on that order when it matches reply
     * records to stats by position.
     */
    private val request: PinotUiEntity =
        PinotUiEntity(stats.map { KeyedRef(it.type, it.createdAt.toInt(), it.id) })
    override fun submitStats(): List<NetflixResult<SubmitStatRecordResult>> = runBlocking {
        // Kept outside the try so the catch can read the reply's errors; it stays null when mutate
        // itself throws.
        var response: ApolloResponse<*>? = null
        Log.debug(SubmitStatsRequest.logTag,
            SubmitStatsRequest.startMessage
        )
        stats.forEach { stat ->
            Log.debug(SubmitStatsRequest.logTag, stat.toString())
        }
        try{
            // profileGuid may be null and is passed through unchanged, together with the default
            // sync source.
            response = userAgent.graphQLRepository.mutate(request, SyncSource.DEFAULT, profileGuid)
            val nodeId = response.dataAssertNoErrors as NodeId
            // mapResults lives in the companion, so it receives this submitter explicitly in order
            // to reach its stats list.
            mapResults(this@StatSubmitterImpl, nodeId.records())
        }catch(ge: ApolloException){
            Log.error(
                SubmitStatsRequest.logTag,
                StringBuilder(SubmitStatsRequest.failurePrefix).append(ge.localizedMessage).toString()
            )
            // The code is chosen in this order: a network failure gives -7, a reply with at least
            // one error whose extensionKey entry equals extensionValue gives -8, and anything else
            // gives -1; ge is passed along with the code.
            throw StatsException(
                when (ge) {
                    is ApolloNetworkException -> -7
                    else -> {
                            if (response != null && !response.errors.isNullOrEmpty()) {
                                val error: Error? =
                                    response.errors?.firstOrNull { it.extensions?.get(SubmitStatsRequest.extensionKey) == SubmitStatsRequest.extensionValue }
                                if (error == null) {
                                    -1
                                } else {
                                    -8
                                }
                            } else {
                                -1
                            }
                    }
                },
                ge
            )
        }
    }

    companion object {
        /**
         * Turns the mutation's records into per-stat results, but only when the record count
         * equals the stat count. For example, with 3 stats and 2 records, or with null records,
         * both sizes are logged and every stat falls into errorResults with code -1.
         */
        internal fun mapResults(
            submitter: StatSubmitterImpl,
            records: List<StatRecordNode>?
        ): List<NetflixResult<SubmitStatRecordResult>> {
            return if (records == null || records.size != submitter.stats.size) {
                Log.error(
                    StringDecoder.decode(""),
                    StringBuilder().append(StringDecoder.decode("")).append(records?.size)
                        .append(StringDecoder.decode("")).append(submitter.stats.size).toString()
                )
                FilterSlotsContinuation.errorResults(
                    -1,
                    submitter.stats
                )
            } else {
                // Index i pairs stats[i] with records[i], so the second stat gets the second
                // record's outcome.
                submitter.stats.indices.map { i ->
                    val node = records[i]
                    when (node.typeName()) {
                        // Success case: the aggregated stat is attached only when the node's
                        // section carries one, and is null otherwise.
                        PlainObjectTypeC.type.name -> NetflixResult.withData(
                            SubmitStatRecordResult(
                                FilterSlotsContinuation.recordOf(submitter.stats[i]),
                                node.section().stat?.let {
                                    AggregatedStat(
                                        it.statDefinitionName,
                                        it.aggregatedStatValue
                                    )
                                }
                            )
                        )

                        // This type name gives -3001, with a message that includes the stat's
                        // type.
                        PlainObjectTypeQ.type.name -> {
                            NetflixResult.withError(
                                -3001,
                                (StringDecoder.decode("") + submitter.stats[i].type) + StringDecoder.decode("")
                            )
                        }

                        // This type name gives -3003, again with the stat's type in the message.
                        PlainObjectTypeM.type.name -> {
                            NetflixResult.withError(
                                -3003,
                                (StringDecoder.decode("") + submitter.stats[i].type) + StringDecoder.decode("")
                            )
                        }

                        else -> {
                            // An unrecognised type name is logged and gives -1, with the stat's
                            // type and createdAt in the message.
                            Log.error(StringDecoder.decode(""), StringDecoder.decode("")
                                +
                                node.typeName()
                            )
                            NetflixResult.withError(
                                -1,
                                (StringDecoder.decode("") + submitter.stats[i].type) + StringDecoder.decode("") + submitter.stats[i].createdAt + '}'
                            )
                        }
                    }
                }
            }
        }
    }
}
