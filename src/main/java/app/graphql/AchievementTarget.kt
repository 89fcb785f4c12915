/*
 * Converts a JSON object with two optional string fields to AchievementTarget and back; both go
 * through NullableStringAdapter, so a JSON null or a missing field leaves the property null and
 * nothing here throws on absent data.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

data class AchievementTarget(
    val id: String?,
    val name: String?,
)

object AchievementTarget_ResponseAdapter : Adapter<AchievementTarget> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementTarget {
        var id: String? = null
        var name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AchievementTarget(
            id = id,
            name = name,
        )
    }

    /**
     * Always writes both names, emitting an explicit JSON null for a null property rather than
     * omitting the field.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementTarget) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
