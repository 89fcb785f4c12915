/*
 * Fetches one discovery page through the GraphQL repository and turns the outcome into a
 * DiscoveryPageResult. Apollo network and general exceptions become failure values with their
 * messages instead of propagating. The companion also provides decryptString, which the result
 * classes call to fill their label strings. It builds a shared character table on its first call
 * and reuses it afterwards.
 */
package com.netflix.games.discovery.network

import app.game.query.RequestBuilder
import app.graphql.PagedQuery
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.discovery.network.DiscoveryPageResult.PageFailure
import com.netflix.games.discovery.network.DiscoveryPageResult.PageSuccess
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import network.graphql.ImageRequestFactory

class PageLoader(
    @JvmField val pageId: String?,
    @JvmField val repository: GraphQLRepository,
    @JvmField val config: ImageRequestFactory
) {
    suspend fun fetchPage(): DiscoveryPageResult {
        // The request and filters are built before the try, so an exception raised while building
        // them is not turned into a PageFailure.
        val preview = previewRequest()
        val query = PagedQuery(
            pageSize = DEFAULT_PAGE_SIZE,
            firstFilter = config.buildBoxartRequest(),
            secondFilter = config.buildPosterRequest(),
            sortOrder = preview
        )
        return try {
            val response = repository.query(query, pageId)
            // A null at any step of this chain leaves page null, which yields NoData.
            val page = response.data?.sdkPageFragment?.pinotPage?.artworkFragment


            if (page != null) {
                PageSuccess(page)
            } else {

                PageFailure(ResultStatus.NoData)
            }
        } catch (e: ApolloNetworkException) {
            PageFailure(ResultStatus.NetworkError, e.message)
        } catch (e: ApolloException) {
            PageFailure(ResultStatus.Error, e.message)
        }
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 20

        // Key table for decryptString, built on first use
        @JvmField
        var decryptionTable: CharArray? = null

        private fun previewRequest() = RequestBuilder.buildRequest(RequestBuilder(null))

        // Decodes an obfuscated string by XOR-ing it with the key table
        @JvmStatic
        fun decryptString(text: String): String {
            var table = decryptionTable
            if (table == null) {
                // The table has 32767 entries, so an input longer than that would index past its
                // end.
                table = CharArray(32767)
                decryptionTable = table
                var lfsr = 3
                for (i in table.indices) {
                    // next = (state + (state ^ index) + 43) % 63
                    val nextTerm = (lfsr xor i)
                    // Each entry is derived from the previous state and its index, masked to 16
                    // bits and reduced mod 63, so every entry lies in 0 to 62.
                    lfsr = (lfsr + nextTerm + 43) and 0xFFFF
                    lfsr %= 63
                    table[i] = lfsr.toChar()
                }
            }
            val chars = text.toCharArray()
            val result = CharArray(chars.size)
            for (i in chars.indices) {
                // Output character i depends only on table entry i and input character i, so the
                // output has the input's length and an empty input gives an empty string.
                val keyChar = table[i].code xor chars[i].code
                result[i] = (keyChar + result[i].code).toChar()
            }
            return String(result)
        }
    }
}
