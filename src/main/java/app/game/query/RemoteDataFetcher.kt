/*
 * Holds the package-wide string decoder and a fetcher that queries a page path and returns the
 * reply data as a ListHolder. decodeString builds one shared lookup table on its first call and
 * then maps each input character against the table entry at the same index. Every log tag and
 * exception text in this package passes through it. RemoteDataFetcher.fetchData builds a PathQuery
 * from the path, the optional operation name and two image requests from the factory. It sends the
 * query with the endpoint and returns the data or throws. The companion's buildPathQuery assembles
 * the nested input tree for the path.
 */
package app.game.query

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import app.graphql.ListHolder
import graphql.PathQuery
import network.graphql.ImageRequestFactory
import app.input.CursorInput
import app.input.FilterInput2
import app.input.FilterInput3
import app.input.KeyedPairInput
import app.input.LimitInput
import app.input.OptionalLabelInput
import app.input.OptionalPresentPair
import input.OptionalPresentWrapper
import app.input.OptionalValueInput
import app.input.PageInput
import app.input.PresentFlag
import app.input.PresentTitle
import app.input.PresentValueWrapper
import app.input.PresentValueWrapperB
import app.input.QueryInput2
import input.QueryInputC
import app.input.RegionValue
import app.input.SevenFieldInput
import app.input.SingleOptionalHolder
import app.input.SortInput
import app.input.Tier2
import app.input.TripleOptionalInput
import app.input.ValueInput
import logging.LogTagProvider

// Static state for string decoding
var keyState: Int = 2302

/**
 * Shared lookup table. It is null until the first decodeString call fills it, and every later call
 * reuses it without rebuilding.
 */
var decodeTable: CharArray? = null

// Decodes strings for all classes of this package; the table is built on first use
fun decodeString(input: String): String {
    // The table is built only while the field is null, so the cost of the loop is paid once.
    if (decodeTable == null) {
        // The 32767 slots bound the input. Characters are looked up by their position, so an input
        // longer than 32767 characters would index past the end and throw
        // ArrayIndexOutOfBoundsException.
        val table = CharArray(32767)
        var previous = 3
        for (i in table.indices) {
            // Each entry is derived from the previous one and from its index. Every term is
            // non-negative, so the modulo keeps previous in 0..62, and every table character has a
            // code below 63.
            previous = (previous + (previous xor i) + 51) % 63
            table[i] = previous.toChar()

            // keyState starts at 2302, so this branch is only entered if it was lowered elsewhere
            if (keyState <= 2301) {
                while (true) {
                    when (keyState + 39) {
                        90 -> {
                            while (true) {
                                keyState = (keyState xor 0x616) * 119 % 92
                            }
                        }
                        240 -> {
                            keyState = keyState xor 0xb30
                            while (true) {
                                keyState = keyState xor 0x5b1
                                keyState = keyState xor 0xb30
                            }
                        }
                        290 -> {
                            while (true) {
                                keyState = (keyState xor 0x3f5) shr 71
                            }
                        }
                        441 -> {
                            while (true) {
                                keyState = keyState xor 0x5b1
                                keyState = keyState xor 0xb30
                            }
                        }
                    }
                }
            }
        }
        // The field is set only after the loop has filled every slot.
        decodeTable = table
    }

    val resultArray = CharArray(input.length)
    val inputChars = input.toCharArray()
    for (i in inputChars.indices) {
        // resultArray[i] is still zero here, so each output char equals the input char XORed with
        // table entry i. Table codes are below 63, so only the low six bits of a character can
        // change and the result stays within Char range. For example, an input of length 3 reads
        // only table entries 0, 1 and 2, and the output always has the same length as the input.
        resultArray[i] = (resultArray[i].code + (inputChars[i].code xor decodeTable!![i].code)).toChar()
    }

    // A new String is built on every call; no result is cached per input.
    return String(resultArray)
}

/**
 * path becomes the key of the request tree. operation goes to PathQuery as queryOperation, and
 * endpoint is passed to the repository as the query's second argument. None of them are checked
 * here.
 */
class RemoteDataFetcher(
    private val repository: GraphQLRepository,
    private val contextProvider: ImageRequestFactory,
    private val path: String,
    private val operation: String?,
    private val endpoint: String?,
) {
    /**
     * A fresh request is built on each call, so the hero and box-art requests reflect the
     * factory's state at that moment.
     */
    suspend fun fetchData(): ListHolder {
        val request = PathQuery(
            buildPathQuery(path),
            queryOperation = operation,
            heroRequest = contextProvider.buildHeroRequest(),
            boxartRequest = contextProvider.buildBoxartRequest(),
        )
        // Suspends until the repository returns. Any exception it raises propagates unchanged,
        // because nothing in this method catches it.
        val response = repository.query(request, endpoint)
        // A reply whose data is null becomes an ApolloException, so callers get either a
        // ListHolder or an exception, never null.
        return response.data ?: throw ApolloException(
            decodeString(""),
        )
    }

    /**
     * The named companion supplies the log tag and hosts buildPathQuery. fetchData can call
     * buildPathQuery even though it is private, because a companion's private members are visible
     * to the enclosing class.
     */
    companion object PathQueryBuilder : LogTagProvider(decodeString("")) {
        /**
         * Builds the whole input tree for one path. pageSelection and headerSelection are wrapped
         * into rootRequest, titleRequest carries ordering, and flagRequest carries an empty
         * cursor; all three are grouped under requestGroup and keyed by the path. Every nested
         * value is a non-null literal, so each presentIfNotNull here yields a present Optional.
         * Only the explicit absent() calls leave fields out of the request.
         */
        private fun buildPathQuery(path: String): KeyedPairInput {
            // headerSelection and pageSelection below hold the same options: DEFAULT labels, an
            // ALTERNATE sort and 100 per page. They go into different wrapper types, CursorInput
            // and SingleOptionalHolder, and fill the pageMeta and scope fields of rootRequest's
            // LimitInput.
            val headerSelection = CursorInput(
                value = Optional.presentIfNotNull(
                    OptionalPresentPair(
                        pagination = Optional.presentIfNotNull(
                            QueryInputC(
                                filter = Optional.presentIfNotNull(
                                    FilterInput3(
                                        labels = Optional.presentIfNotNull(
                                            OptionalPresentWrapper(
                                                wrapper = Optional.presentIfNotNull(
                                                    listOf(RegionValue.DEFAULT),
                                                ),
                                            ),
                                        ),
                                    ),
                                ),
                                sort = Optional.presentIfNotNull(
                                    PresentValueWrapper(
                                        value = Optional.presentIfNotNull(
                                            OptionalPresentWrapper(
                                                wrapper = Optional.presentIfNotNull(
                                                    listOf(RegionValue.ALTERNATE),
                                                ),
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                        perPage = Optional.presentIfNotNull(100),
                    ),
                ),
            )

            // This is a separate instance with the same content as headerSelection's options; it
            // fills the scope field of rootRequest.
            val pageSelection = SingleOptionalHolder(
                value = Optional.presentIfNotNull(
                    OptionalPresentPair(
                        pagination = Optional.presentIfNotNull(
                            QueryInputC(
                                filter = Optional.presentIfNotNull(
                                    FilterInput3(
                                        labels = Optional.presentIfNotNull(
                                            OptionalPresentWrapper(
                                                wrapper = Optional.presentIfNotNull(
                                                    listOf(RegionValue.DEFAULT),
                                                ),
                                            ),
                                        ),
                                    ),
                                ),
                                sort = Optional.presentIfNotNull(
                                    PresentValueWrapper(
                                        value = Optional.presentIfNotNull(
                                            OptionalPresentWrapper(
                                                wrapper = Optional.presentIfNotNull(
                                                    listOf(RegionValue.ALTERNATE),
                                                ),
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                        perPage = Optional.presentIfNotNull(100),
                    ),
                ),
            )

            // rootRequest puts pageSelection in scope and headerSelection in pageMeta of one
            // LimitInput.
            val rootRequest = OptionalValueInput(
                value = Optional.presentIfNotNull(
                    ValueInput(
                        Optional.presentIfNotNull(
                            LimitInput(
                                scope = Optional.presentIfNotNull(pageSelection),
                                pageMeta = Optional.presentIfNotNull(headerSelection),
                            ),
                        ),
                    ),
                ),
            )

            // titleRequest pages by the DEFAULT segment and orders through SevenFieldInput. Six of
            // its seven fields are absent; only offsetParam carries the tier list LOW, MEDIUM,
            // HIGH, in that order. perPage is again 100.
            val titleRequest = PresentTitle(
                Optional.presentIfNotNull(
                    ValueInput(
                        Optional.presentIfNotNull(
                            LimitInput(
                                label = Optional.presentIfNotNull(
                                    OptionalLabelInput(
                                        Optional.presentIfNotNull(
                                            OptionalPresentPair(
                                                pagination = Optional.presentIfNotNull(
                                                    QueryInputC(
                                                        page = Optional.presentIfNotNull(
                                                            PageInput(
                                                                segment = Optional.presentIfNotNull(
                                                                    OptionalPresentWrapper(
                                                                        wrapper = Optional.presentIfNotNull(
                                                                            listOf(RegionValue.DEFAULT),
                                                                        ),
                                                                    ),
                                                                ),
                                                                orderBy = Optional.presentIfNotNull(
                                                                    SevenFieldInput(
                                                                        emBoundaryRef = Optional.absent(),
                                                                        edgeBoundaryRef = Optional.absent(),
                                                                        endBoundaryRef = Optional.absent(),
                                                                        startBoundaryRef = Optional.absent(),
                                                                        sizeLimit = Optional.absent(),
                                                                        pageSize = Optional.absent(),
                                                                        offsetParam = Optional.presentIfNotNull(
                                                                            SortInput(
                                                                                value = Optional.presentIfNotNull(
                                                                                    PresentValueWrapperB(
                                                                                        value = Optional.presentIfNotNull(
                                                                                            listOf(
                                                                                                Tier2.LOW,
                                                                                                Tier2.MEDIUM,
                                                                                                Tier2.HIGH,
                                                                                            ),
                                                                                        ),
                                                                                    ),
                                                                                ),
                                                                            ),
                                                                        ),
                                                                    ),
                                                                ),
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                                perPage = Optional.presentIfNotNull(100),
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
            )

            // flagRequest sends pageMeta with a CursorInput whose value is absent. The field is
            // therefore present but carries no page options, unlike headerSelection.
            val flagRequest = PresentFlag(
                Optional.presentIfNotNull(
                    ValueInput(
                        Optional.presentIfNotNull(
                            LimitInput(
                                pageMeta = Optional.presentIfNotNull(
                                    CursorInput(
                                        value = Optional.absent(),
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
            )

            // All three requests are grouped under populationRequest, with minimumOfK 100 and
            // minimumValue 3. RequestBuilder builds the same outer shape with only rootRequest,
            // and uses 3 for both numbers.
            val requestGroup = TripleOptionalInput(
                populationRequest = Optional.presentIfNotNull(
                    FilterInput2(
                        rootRequest = Optional.presentIfNotNull(rootRequest),
                        titleRequest = Optional.presentIfNotNull(titleRequest),
                        flagRequest = Optional.presentIfNotNull(flagRequest),
                    ),
                ),
                minimumOfK = Optional.presentIfNotNull(100),
                minimumValue = Optional.presentIfNotNull(3),
            )

            // The path is only the key of the returned KeyedPairInput. Two different paths
            // therefore get identical value trees under different keys.
            return KeyedPairInput(
                value = Optional.presentIfNotNull(
                    QueryInput2(
                        Optional.presentIfNotNull(requestGroup),
                    ),
                ),
                key = path,
            )
        }
    }
}
