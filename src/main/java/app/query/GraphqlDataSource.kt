/*
 * Runs a GraphQL mutation that takes no input and returns the result field of its data. The
 * companion also holds the character decoder that the query classes share.
 */
package app.query

import app.graphql.GraphqlResult
import app.graphql.NoInputMutation
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import network.graphql.GraphQlRepositoryImpl

class GraphqlDataSource(repository: GraphQlRepositoryImpl) {
    val repository: GraphQLRepository = repository

    suspend fun fetchData(): GraphqlResult? {
        return repository.mutate(NoInputMutation()).dataAssertNoErrors.result
    }

    companion object {
        @JvmField
        var keyTable: CharArray? = null
        private val nullParamMessage = decode("")
        private val unexpectedStateMessage = decode("")

        // XORs each character with a lazily built key table
        @JvmStatic
        fun decode(s: String): String {
            var key = 3
            // The key table is built on the first call only and kept for later calls; it has 32767
            // entries, one per character position.
            if (keyTable == null) {
                keyTable = CharArray(32767)
                for (i in 0 until 32767) {
                    // Each key depends on the previous key and the index, and % 63 keeps it in
                    // 0..62.
                    key = (key + (key xor i) + 58) % 63
                    keyTable!![i] = key.toChar()
                }
            }
            val chars = CharArray(s.length)
            val source = s.toCharArray()
            for (i in 0 until s.length) {
                // chars starts zeroed, so += acts as assignment; XOR with the same key twice
                // restores a character, so decode is its own inverse.
                chars[i] += source[i].code xor keyTable!![i].code
            }
            return String(chars)
        }
    }
}
