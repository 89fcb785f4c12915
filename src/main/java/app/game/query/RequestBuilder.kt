/*
 * Builds a fixed request body for a population query whose only root selection pages DEFAULT
 * labels at 100 per page. Outside code calls the companion's buildRequest with an instance, which
 * reaches the private buildRequestBody. That method calls buildRootSelection, which in turn calls
 * buildPageSelection and buildHeaderSelection. Each of those takes its own fresh result from
 * buildPageOptions. Nothing is stored between calls, so every call returns a new tree.
 */
package app.game.query

import com.apollographql.apollo3.api.Optional
import app.input.CursorInput
import app.input.FilterInput2
import app.input.FilterInput3
import app.input.FilterInput4
import app.input.LimitInput
import app.input.OffsetInput
import app.input.OptionalPresentPair
import input.OptionalPresentWrapper
import app.input.OptionalValueInput
import input.QueryInputC
import app.input.RegionValue
import app.input.SingleOptionalHolder
import app.input.TripleOptionalInput
import app.input.ValueInput
import kotlin.jvm.internal.DefaultConstructorMarker
import logging.LogTagProvider

class RequestBuilder private constructor() : LogTagProvider(decodeString("")) {
    /**
     * This is the only public constructor. Its marker argument is ignored, and it delegates to the
     * private constructor.
     */
    constructor(marker: DefaultConstructorMarker?) : this()

    companion object {
        // Gives code outside the class access to a body, since buildRequestBody is private.
        fun buildRequest(builder: RequestBuilder): OffsetInput {
            return builder.buildRequestBody()
        }
    }

    private fun buildRootSelection(): OptionalValueInput {
        return OptionalValueInput(
            value = Optional.presentIfNotNull(
                ValueInput(
                    Optional.presentIfNotNull(
                        LimitInput(
                            scope = Optional.presentIfNotNull(
                                buildPageSelection(),
                            ),
                            pageMeta = Optional.presentIfNotNull(
                                buildHeaderSelection(),
                            ),
                        ),
                    ),
                ),
            ),
        )
    }

    private fun buildHeaderSelection(): CursorInput {
        return CursorInput(
            value = buildPageOptions(),
        )
    }

    /**
     * These page options carry a filter but no sort entry, unlike the matching options in
     * RemoteDataFetcher.buildPathQuery.
     */
    private fun buildPageOptions(): Optional<OptionalPresentPair> {
        return Optional.presentIfNotNull(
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
                    ),
                ),
                perPage = Optional.presentIfNotNull(
                    100,
                ),
            ),
        )
    }

    /**
     * FilterInput2 gets only rootRequest, so the title and flag requests that buildPathQuery adds
     * are left out. Both minimums are 3.
     */
    private fun buildRequestBody(): OffsetInput {
        return OffsetInput(
            value = Optional.presentIfNotNull(
                FilterInput4(
                    value = Optional.presentIfNotNull(
                        TripleOptionalInput(
                            populationRequest = Optional.presentIfNotNull(
                                FilterInput2(
                                    rootRequest = Optional.presentIfNotNull(
                                        buildRootSelection(),
                                    ),
                                ),
                            ),
                            minimumOfK = Optional.presentIfNotNull(
                                3,
                            ),
                            minimumValue = Optional.presentIfNotNull(
                                3,
                            ),
                        ),
                    ),
                ),
            ),
        )
    }

    private fun buildPageSelection(): SingleOptionalHolder {
        return SingleOptionalHolder(
            value = buildPageOptions(),
        )
    }
}
