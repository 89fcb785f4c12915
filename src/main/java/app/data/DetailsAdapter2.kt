/*
 * Converts a SectionType to and from JSON in two passes. The first pass reads seven named fields:
 * typename, id and title are required, while subtitle, stats, description and owner may be null.
 * After each reader.rewind(), the same object is read again by each fragment adapter whose type
 * condition matches the typename, filling mediaDetails, caption, artwork, payload and cast, or
 * leaving them null. toJson writes the seven fields first and then lets each present fragment add
 * its own fields to the same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

object DetailsAdapter2 : Adapter<SectionType> {
    @JvmField
    var guardValue = 8784

    /**
     * Position in this list picks the branch in fromJson: 0 feeds typename, then id, title,
     * subtitle, stats and description, and 6 feeds owner.
     */
    private val FIELD_NAMES = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionType {
        var typename: String? = null
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var stats: PagingInfo? = null
        var description: String? = null
        var owner: Group? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // stats goes through obj() without buffering, whereas owner below is read through
                // obj(true).
                4 -> stats = PagingInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                5 -> {
                    description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Entered only if guardValue was lowered below its start value; never returns then
                    if (guardValue <= 8783) {
                        while (true) {
                            when (guardValue + 195) {
                                30 -> while (true) {
                                    guardValue = guardValue xor 0xF24
                                }
                                226 -> while (true) {
                                    guardValue = guardValue * 95 % 76
                                }
                                378 -> while (true) {
                                    guardValue = guardValue shr 52
                                }
                            }
                        }
                    }
                }
                6 -> owner = OwnerAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // typename is checked before the rewinds because every fragment test below needs it; an
        // absent name stops parsing with IllegalStateException.
        if (typename == null) {
            throw IllegalStateException(StringDecoder.decode("").toString())
        }

        // rewind returns the reader to the start of the current object so each fragment adapter
        // sees all its fields again, including those the first loop consumed.
        reader.rewind()
        // possibleTypes(...).evaluate checks whether typename is among the listed types, given the
        // operation variables; a typename outside the list leaves mediaDetails null and
        // MediaDetailsAdapter never runs.
        val mediaDetails = if (possibleTypes(StringDecoder.decode("")).evaluate(
                        customScalarAdapters.variables(),
                        typename)
        ) {
            MediaDetailsAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        // Every fragment gets its own rewind, because a matching adapter before it leaves the
        // reader past the fields it read.
        reader.rewind()
        val caption = if (possibleTypes(StringDecoder.decode("")).evaluate(
                        customScalarAdapters.variables(),
                        typename)
        ) {
            CaptionAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        reader.rewind()
        val artwork = if (possibleTypes(StringDecoder.decode("")).evaluate(
                        customScalarAdapters.variables(),
                        typename)
        ) {
            BannerAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        reader.rewind()
        val payload = if (possibleTypes(StringDecoder.decode("")).evaluate(
                        customScalarAdapters.variables(),
                        typename)
        ) {
            SinglePayloadAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        reader.rewind()
        val cast = if (possibleTypes(StringDecoder.decode("")).evaluate(
                        customScalarAdapters.variables(),
                        typename)
        ) {
            SummaryAdapter.fromJson(reader, customScalarAdapters)
        } else {
            null
        }

        // id and title are asserted with !!, so a section lacking either fails here with
        // NullPointerException, after all fragments have already been parsed.
        return SectionType(
                typename = typename,
                id = id!!,
                title = title!!,
                subtitle = subtitle,
                stats = stats,
                description = description,
                owner = owner,
                mediaDetails = mediaDetails,
                caption = caption,
                artwork = artwork,
                payload = payload,
                cast = cast
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SectionType) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
        writer.name(StringDecoder.decode(""))
        PagingInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.stats)
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name(StringDecoder.decode(""))
        OwnerAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)

        // Fragment fields go after the seven base fields in a fixed order; a null fragment adds
        // nothing, so a SectionType read from JSON writes back only the fragments whose type
        // condition matched.
        value.mediaDetails?.let { MediaDetailsAdapter.toJson(writer, customScalarAdapters, it) }
        value.caption?.let { CaptionAdapter.toJson(writer, customScalarAdapters, it) }
        value.artwork?.let { BannerAdapter.toJson(writer, customScalarAdapters, it) }
        value.payload?.let { SinglePayloadAdapter.toJson(writer, customScalarAdapters, it) }
        value.cast?.let { SummaryAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
