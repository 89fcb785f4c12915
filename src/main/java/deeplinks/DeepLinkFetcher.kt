/*
 * Handles a deep link by checking that it parses as a URI, then logging it and adding it to the
 * client logger's context. Every outcome comes back as a Result instead of a throw: a parse
 * failure as MalformedUrl, and anything thrown while logging as System.
 */
package deeplinks

import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.games.Result
import com.netflix.games.messaging.internal.DeepLinksService
import com.netflix.games.messaging.internal.DeepLinksService.HandleDeepLinkError
import com.netflix.games.util.LoggingContext
import java.net.URI
import java.net.URISyntaxException
import logging.LoggerFactory

/** Takes each deep link that the game was opened with into the client log's context. */
internal class DeepLinkFetcher(
    private val clLogger: Logger,
    loggerFactory: LoggerFactory,
    override val tag: String,
) : DeepLinksService, LoggingContext {
    override val logger: com.netflix.games.util.Logger = loggerFactory

    override suspend fun handleDeepLink(
        deepLinkUrl: String,
        processedByGame: Boolean,
    ): Result<Unit, HandleDeepLinkError> {
        // The parsed URI is dropped because only the syntax check matters: "a b" fails on its
        // space, while a relative string passes.
        try {
            URI(deepLinkUrl)
        } catch (e: URISyntaxException) {
            return Result.Failure(HandleDeepLinkError.MalformedUrl(deepLinkUrl))
        }
        // runCatching catches every Throwable from these two calls, and fold turns it into the
        // System failure.
        return runCatching {
            logInfo(deepLinkUrl + processedByGame)
            clLogger.addContext(DeepLinkInput(false, deepLinkUrl, 1.0))
        }.fold(
            onSuccess = { Result.Success(Unit) },
            onFailure = { Result.Failure(HandleDeepLinkError.System(it)) },
        )
    }
}
