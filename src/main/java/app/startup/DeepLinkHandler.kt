/*
 * Inspects an incoming intent, logs its action, data, URL-decoded data, categories and extras, and
 * records deep-link context with the shared logger. An id extra paired with an action extra that
 * matches case-insensitively becomes a SharedDeepLink; otherwise the first query parameter named
 * by the deep-link extra key is used. The chosen value is appended to the intent's data URI after
 * a separator, a non-empty result is added as DeepLinkInput, and a parsed SharedDeepLink is also
 * added as DeepLinkSharedContext.
 */
package app.startup

import android.content.Intent
import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.cl.model.context.DeepLinkSharedContext
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.StringUtils
import java.net.URLDecoder

object DeepLinkHandler {

    /**
     * All log messages, extra keys, the separator and the charset name used for URL decoding come
     * from ItemInfo.decode when the object is initialized.
     */
    private val logTag: String = ItemInfo.decode("")
    private val deepLinkExtraKey: String = ItemInfo.decode("")
    private val decodeFailurePrefix: String = ItemInfo.decode("")
    private val startMessage: String = ItemInfo.decode("")
    private val emptyIdMessage: String = ItemInfo.decode("")
    private val parsedMessage: String = ItemInfo.decode("")
    private val expectedAction: String = ItemInfo.decode("")
    private val queryErrorMessage: String = ItemInfo.decode("")
    private val idExtraKey: String = ItemInfo.decode("")
    private val nullValue: String = ItemInfo.decode("")
    private val unmatchedMessage: String = ItemInfo.decode("")
    private val resultMessage: String = ItemInfo.decode("")
    private val separator: String = ItemInfo.decode("")
    private val deepLinkTag: String = ItemInfo.decode("")
    private val urlEncoding: String = ItemInfo.decode("")

    @JvmStatic
    fun handleIntent(intent: Intent?) {
        // A null intent is ignored entirely: nothing is logged and no context is added.
        if (intent == null) return

        Log.info(logTag, startMessage)

        // A decoding failure does not abort handling; the raw data string is logged behind a
        // failure prefix instead.
        val decodedUri = try {
            if (intent.dataString != null) {
                URLDecoder.decode(intent.dataString, urlEncoding)
            } else {
                nullValue
            }
        } catch (e: Exception) {
            StringBuilder(decodeFailurePrefix).append(intent.dataString).toString()
        }

        // Null categories or extras are logged as the decoded null placeholder rather than
        // failing.
        val categoriesStr = intent.categories?.toString() ?: nullValue
        val extrasStr = intent.extras?.toString() ?: nullValue
        Log.info(
            logTag,
            (
                "" + intent.action +
                    "" + intent.dataString +
                    "" + decodedUri +
                    "" + categoriesStr +
                    "" + extrasStr + "\n        "
                ).trimIndent(),
        )

        val deepLinkAction = intent.getStringExtra(deepLinkExtraKey)
        val remindMeId = intent.getStringExtra(idExtraKey)

        // Three outcomes: a missing or empty id gives null, a case-insensitive action match gives
        // a SharedDeepLink, and any other action is logged and gives null; an action differing
        // only in letter case still matches.
        val parsedExtra = if (StringUtils.isEmpty(remindMeId)) {
            Log.info(logTag, emptyIdMessage)
            null
        } else if (expectedAction.equals(deepLinkAction, ignoreCase = true)) {
            val parsed = SharedDeepLink(deepLinkAction, remindMeId)
            Log.info(logTag, parsedMessage, parsed)
            parsed
        } else {
            Log.info(logTag, unmatchedMessage, deepLinkAction)
            null
        }

        val uri = intent.data
        val builder = if (uri != null) StringBuilder(uri.toString()) else StringBuilder()
        val finalData: StringBuilder

        // Without a usable parsed id the value falls back to the URI's query parameter;
        // getQueryParameters throws on a non-hierarchical URI, which is logged and treated as no
        // parameter.
        if (parsedExtra == null || StringUtils.isEmpty(parsedExtra.id)) {
            val queryParams = if (uri != null) {
                try {
                    uri.getQueryParameters(deepLinkExtraKey)
                } catch (t: Throwable) {
                    Log.error(deepLinkTag, queryErrorMessage, t)
                    null
                }
            } else {
                null
            }

            // Only the first value of a repeated parameter is used, and an empty value appends
            // nothing to the URI text.
            if (queryParams != null && queryParams.size > 0) {
                val queryValue = queryParams[0]
                if (!StringUtils.isEmpty(queryValue)) {
                    if (uri != null) {
                        builder.append(if (!StringUtils.isEmpty(uri.query)) "" else "")
                    }
                    builder.append(separator).append(queryValue)
                }
            }
            finalData = builder
        } else {
            if (uri != null) {
                builder.append(if (!StringUtils.isEmpty(uri.query)) "" else "")
            }
            builder.append(separator).append(parsedExtra.id)
            finalData = builder
        }

        val finalDataStr = finalData.toString()
        // An empty result adds no DeepLinkInput.
        if (!StringUtils.isEmpty(finalDataStr)) {
            Log.info(deepLinkTag, resultMessage, finalDataStr)
            Logger.INSTANCE.addContext(
                DeepLinkInput(false, finalDataStr, 1.0),
            )
        }

        // The shared context is recorded whether or not a DeepLinkInput was added above.
        if (parsedExtra != null) {
            Logger.INSTANCE.addContext(
                DeepLinkSharedContext(parsedExtra.action),
            )
        }
    }
}
