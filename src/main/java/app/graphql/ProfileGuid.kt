/*
 * Holds a single nullable guid string and the Apollo adapter that reads and writes it as the
 * fields of a JSON object. The caller handles that object's braces; ProfileItem does this by
 * wrapping the adapter with obj().
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

data class ProfileGuid(
    val guid: String?,
)

object ProfileGuid_ResponseAdapter : Adapter<ProfileGuid> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGuid {
        var guid: String? = null
        // selectName yields 0 for the one listed name, and any other result ends the loop. A
        // repeated name overwrites guid, and a missing field leaves it null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> guid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ProfileGuid(
            guid = guid,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGuid) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.guid)
    }
}
