/*
 * Maps a JSON object with a required string id and an untyped payload to AchievementIdentity and
 * back, reading fields by their index in RESPONSE_NAMES in any order.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

data class AchievementIdentity(
    val id: String,
    val payload: Any?,
)

object AchievementIdentity_ResponseAdapter : Adapter<AchievementIdentity> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementIdentity {
        var id: String? = null
        var payload: Any? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter accepts any JSON value, including null, and returns it as
                // plain Kotlin values such as maps, lists, strings or numbers.
                1 -> payload = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id makes id!! throw a NullPointerException, while a missing payload simply
        // stays null.
        return AchievementIdentity(
            id = id!!,
            payload = payload,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementIdentity) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(FragmentOne.decode(""))
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.payload)
    }
}
