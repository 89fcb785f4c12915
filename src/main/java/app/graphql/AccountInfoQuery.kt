/*
 * Defines a query with one string variable and turns its JSON response into AccountInfoData, whose
 * only field is a nullable FetchedItem. Reading goes from AccountInfoData_ResponseAdapter into
 * FetchedItem_ResponseAdapter through a buffered, nullable wrapper. The item adapter reads the
 * type name first, then rewinds the buffered reader so each type-guarded adapter can reread the
 * same object. Writing follows the same order, emitting the type name and then whichever nested
 * parts are non-null.
 */
package app.graphql

import app.adapters.WrappedObjectAdapter
import app.input.ObjectTypeHolder13
import app.selections.VariableArgumentSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

data class AccountInfoQuery(
    val accountId: String,
) : Query<AccountInfoData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        AccountInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<AccountInfoData> = AccountInfoData_ResponseAdapter.obj()

    /**
     * The shared selection list is cast to List<CompiledSelection> without a checked conversion,
     * and the annotation silences the resulting warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections((VariableArgumentSelections.selections as List<CompiledSelection>))
        .build()
}

object AccountInfoQuery_VariablesAdapter : Adapter<AccountInfoQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountInfoQuery {
        // Reading variables back is not supported, so any call fails with an
        // IllegalStateException.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountInfoQuery) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.accountId)
    }
}

data class AccountInfoData(
    val item: FetchedItem?,
) : Query.Data

object AccountInfoData_ResponseAdapter : Adapter<AccountInfoData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Loops until selectName reports no further known name, skipping unknown fields on the way, so
     * field order in the JSON does not matter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountInfoData {
        var item: FetchedItem? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so FetchedItem_ResponseAdapter can rewind
                // it, and nullable() yields null for a JSON null instead of calling the inner
                // adapter.
                0 -> item = FetchedItem_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AccountInfoData(
            item = item,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountInfoData) {
        writer.name(FragmentOne.decode(""))
        FetchedItem_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
    }
}

data class FetchedItem(
    val typeName: String,
    val slot: SlotSnapshot?,
    val conditional: ErrorMessage?,
)

object FetchedItem_ResponseAdapter : Adapter<FetchedItem> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchedItem {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        var slot: SlotSnapshot? = null
        // The type name is tested against a possible-types set; when it matches,
        // WrappedObjectAdapter reads slot from the start of the object, otherwise slot stays null.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            slot = WrappedObjectAdapter.fromJson(reader, customScalarAdapters)
        }

        // Rewinds again because WrappedObjectAdapter may have consumed the object; the two guards
        // are independent, so slot and conditional may both be set or both be null.
        reader.rewind()
        var conditional: ErrorMessage? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            conditional = ErrorMessage_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // typeName!! throws a NullPointerException when the response lacked the type name field.
        return FetchedItem(
            typeName = typeName!!,
            slot = slot,
            conditional = conditional,
        )
    }

    /**
     * Writes the type name, then the fields of each non-null part into the same object with no
     * separate name, mirroring how fromJson reread one object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchedItem) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        value.slot?.let { WrappedObjectAdapter.toJson(writer, customScalarAdapters, it) }
        value.conditional?.let { ErrorMessage_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class WrappedObject(
    val __typename: String,
    val payload: SlotPayload,
)
