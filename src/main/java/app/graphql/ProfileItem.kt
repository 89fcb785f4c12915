/*
 * Wraps a ProfileGuid in ProfileItem and provides its adapter. The adapter hands the nested object
 * to ProfileGuid_ResponseAdapter through obj(), which handles the nested braces.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class ProfileItem(
    val profile: ProfileGuid,
)

object ProfileItem_ResponseAdapter : Adapter<ProfileItem> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileItem {
        var profile: ProfileGuid? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> profile = ProfileGuid_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // profile is required. If the field never appeared, profile!! throws NullPointerException
        // instead of returning a partial item.
        return ProfileItem(
            profile = profile!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileItem) {
        writer.name(FragmentOne.decode(""))
        ProfileGuid_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.profile)
    }
}
