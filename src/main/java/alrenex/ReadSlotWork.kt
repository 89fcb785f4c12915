package alrenex

import app.graphql.fetch.ListFetcher
import app.zenvadex.SlotIdsResult

/**
 * Runs the listing flow of a [ZenvaDexReader]: asks the server for the slot ids, drops the local
 * copies that the server no longer lists, and reports the ids of the slots kept locally.
 */
internal class ReadSlotWork(private val reader: ZenvaDexReader) {
    suspend fun invoke(): SlotIdsResult =
        reader.run {
            val response = ListFetcher(userAgent, userId, analytics).fetchList()
            syncWithPurge(response)
            validate(response.status, purge())
        }
}
