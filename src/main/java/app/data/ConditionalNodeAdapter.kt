/*
 * Reads and writes ServiceConfig, an object whose shape depends on its GraphQL typename. fromJson
 * first scans for the typename. It then rewinds and lets each of two fragment adapters read the
 * same object, but only when the typename is among that fragment's possible types; a fragment that
 * does not match stays null. toJson writes the typename and then the fields of each present
 * fragment into one flat object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ConditionalNodeAdapter : Adapter<ServiceConfig> {
    private val RESPONSE_NAMES = listOf(
        decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServiceConfig {
        var typename: String? = null
        loop@ while(true) {
            // Only index 0 is a field this adapter reads, and any other result from selectName
            // ends the scan.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A response without the typename fails here with IllegalStateException, before any
        // fragment is parsed.
        check(typename != null) {
            decodeString(
                ""
            )
        }

        // Rewinding returns the reader to the start of the object, so the fragment adapter sees
        // every field, including those the typename scan passed over.
        reader.rewind()
        val badgeVariant_1 = if(
            possibleTypes(
                decodeString("")
            ).evaluate(
                customScalarAdapters.variables(),
                typename
            )
        ) BadgeVariantAdapter.fromJson(reader, customScalarAdapters)
        else null

        reader.rewind()
        val fallbackConfig_1 = if(
            possibleTypes(
                decodeString(
                    ""
                )
            ).evaluate(
                customScalarAdapters.variables(),
                typename
            )
        ) DetailsVariantAdapter.fromJson(reader, customScalarAdapters)
        else null

        return ServiceConfig(
            typename = typename,
            badgeVariant = badgeVariant_1,
            fallbackConfig = fallbackConfig_1
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServiceConfig) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        value.badgeVariant?.let {
            BadgeVariantAdapter.toJson(writer, customScalarAdapters, it)
        }
        value.fallbackConfig?.let {
            DetailsVariantAdapter.toJson(writer, customScalarAdapters, it)
        }
    }
}
