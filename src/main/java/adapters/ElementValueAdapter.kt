/*
 * Converts a PriorityValue to and from a JSON string. Reading hands the string from JsonReadHelper
 * to a Priority lookup, and writing emits the value's value property.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.Priority
import app.input.PriorityValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ElementValueAdapter : Adapter<PriorityValue> {
    /**
     * The lookup is built once, with a null argument, and every read reuses it.
     */
    private val lookup: Priority = Priority(null)

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PriorityValue {
        return lookup.fromRawValue(
            JsonReadHelper.readString(
                reader,
                EncodedStrings.decode(""),
                customScalarAdapters,
                EncodedStrings.decode("")
            )
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PriorityValue) {
        // This writes the value property, where the sibling scalar adapters write rawValue.
        writer.value(value.value)
    }
}
