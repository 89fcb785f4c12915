/*
 * Reads and writes OptionalFragment, whose only field is a nullable nested object handled by
 * OptionalItemAdapter. ItemAdapter calls this adapter after rewinding, so it scans the same object
 * that GameSummary came from and picks out this one field.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalDataAdapter : Adapter<OptionalFragment> {
    private val RESPONSE_NAMES = listOf(
        decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalFragment {
        var optionalItem: SaveSlotRequest? = null
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // obj makes the item adapter read a nested object, and nullable lets a JSON null
                // become a null optionalItem.
                0 -> optionalItem = OptionalItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // An absent field leaves optionalItem null rather than failing.
        return OptionalFragment(
            optionalItem = optionalItem
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalFragment) {
        writer.name(decodeString(""))
        OptionalItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.optionalItem)
    }
}
