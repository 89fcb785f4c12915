/*
 * Reads a polymorphic NavigationActionData in two kinds of pass. It first scans for __typename,
 * then rewinds the reader, and for each of two type conditions that the typename satisfies it
 * parses the same object again with the matching adapter. toJson writes __typename and then
 * inlines the fields of whichever parts are non-null into the same object. Rewinding needs a
 * buffered reader, which is why EntityFragmentAdapter wraps this adapter with obj(true).
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object NavigationActionDataAdapter : Adapter<NavigationActionData> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NavigationActionData {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The first pass only records __typename, because both type checks below depend on
                // it.
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without a typename neither check can run, so a missing one fails here with
        // IllegalStateException. checkNotNull also smart-casts __typename to String for the calls
        // below.
        checkNotNull(__typename) { StringDecoder.decode("") }

        // rewind moves back to the start of the object, so the next adapter sees every field, not
        // only the ones after __typename.
        reader.rewind()
        val onPinotNavigateToAppStoreAction: AppStoreNavigationAction? =
            if (possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
                AppStoreNavigationActionAdapter.fromJson(reader, customScalarAdapters)
            } else {
                null
            }

        // The object is rewound again because the previous read may have consumed it. If the
        // typename satisfies both conditions, both parts end up non-null.
        reader.rewind()
        val onPinotNavigateToNetflixAppAction: Label? =
            if (possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
                LabelAdapter.fromJson(reader, customScalarAdapters)
            } else {
                null
            }

        // Example: if only the first check passes, the result has onPinotNavigateToAppStoreAction
        // set and onPinotNavigateToNetflixAppAction null.
        return NavigationActionData(
            __typename = __typename,
            onPinotNavigateToAppStoreAction = onPinotNavigateToAppStoreAction,
            onPinotNavigateToNetflixAppAction = onPinotNavigateToNetflixAppAction,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NavigationActionData) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Each non-null part writes its fields straight into the current object, with no name of
        // its own, so they sit beside __typename.
        value.onPinotNavigateToAppStoreAction?.let { AppStoreNavigationActionAdapter.toJson(writer, customScalarAdapters, it) }
        value.onPinotNavigateToNetflixAppAction?.let { LabelAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
