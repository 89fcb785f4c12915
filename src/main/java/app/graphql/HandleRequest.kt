/*
 * Describes a GraphQL query that takes one string variable, and maps its JSON response into a
 * nested tree of data classes. HandleRequest supplies the operation metadata and the root
 * selection tree. It writes its variable through HandleRequest_VariablesAdapter and hands the
 * runtime HandleDataWrapper_ResponseAdapter for the response. Reading goes from the wrapper to
 * HandleData, then HandleFields, then AlertData. HandleData reads its object twice, once for the
 * typename and once after a rewind, which is why the wrapper wraps its adapter with obj(true).
 */
package app.graphql

import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

data class HandleRequest(
    val handle: String,
) : Query<HandleDataWrapper> {
    /**
     * id, document and name are expression bodies, so each call runs FragmentOne.decode again
     * rather than returning a stored string.
     */
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * HandleRequest_VariablesAdapter writes only a name and a value, so the writer must already be
     * inside an open JSON object when this is called.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        HandleRequest_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the field-by-field adapter so that it reads and writes the surrounding braces;
     * the inner fromJson/toJson methods below never open or close the object themselves.
     */
    override fun adapter(): Adapter<HandleDataWrapper> = HandleDataWrapper_ResponseAdapter.obj()

    /**
     * The root field carries ObjectTypeHolder13.type and the selection tree from
     * HandleRequestSelections; that tree has to describe the same nesting the response adapters
     * walk.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(HandleRequestSelections.__root)
        .build()
}

/**
 * Variables adapter that only writes.
 */
object HandleRequest_VariablesAdapter : Adapter<HandleRequest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleRequest {
        // Variables are only ever serialized, so any attempt to read them back fails with
        // IllegalStateException.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleRequest) {
        // handle goes through StringAdapter, which takes a non-null String; the single key written
        // here is the only variable.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.handle)
    }
}

/**
 * The tree is one object field holding a non-null string and a type-conditioned fragment. That
 * fragment holds an object field with its own non-null string and an inner fragment with no
 * selections. The list is built once, when the object is first initialized.
 */
object HandleRequestSelections {
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(emptyList()).build(),
                )).build(),
            )).build(),
        )).build(),
    )
}

/**
 * data is null both when the key is missing and when the response holds JSON null there.
 */
data class HandleDataWrapper(
    val data: HandleData?,
) : Query.Data

object HandleDataWrapper_ResponseAdapter : Adapter<HandleDataWrapper> {
    /**
     * selectName returns an index into this list, so each when branch below is tied to a position
     * here.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleDataWrapper {
        var data: HandleData? = null
        // Each pass consumes one recognized field. Any result other than 0, including the
        // end-of-object result from selectName, leaves the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so HandleData_ResponseAdapter can rewind
                // inside it, and nullable() turns JSON null into a null value.
                0 -> data = HandleData_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return HandleDataWrapper(
            data = data,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleDataWrapper) {
        writer.name(FragmentOne.decode(""))
        // This uses the same obj(true).nullable() chain as fromJson, so a null data field is
        // written as JSON null.
        HandleData_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.data)
    }
}

data class HandleData(
    val typename: String,
    val fields: HandleFields?,
)

object HandleData_ResponseAdapter : Adapter<HandleData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Makes two passes over one object: the first picks out the typename, and the second lets the
     * fragment adapter read from the start. This only works because the caller buffered the reader
     * with obj(true).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleData {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind, the fragment adapter would start at the end of the object and find
        // no fields.
        reader.rewind()
        var fields: HandleFields? = null
        // fields is filled only when the typename passes the fragment's possible-type check; a
        // typename that does not match leaves it null.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            fields = HandleFields_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // typename!! throws NullPointerException when the response has no typename field, even if
        // the fragment fields were read.
        return HandleData(
            typename = typename!!,
            fields = fields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleData) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The fragment's fields are written straight into the same object, with no nested braces,
        // mirroring how fromJson read them from that object.
        value.fields?.let { HandleFields_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class HandleFields(
    val metadata: AlertData?,
)

/**
 * This adapter is called directly, without obj(), so it reads names from the parent object that is
 * already open and leaves the braces to its caller.
 */
object HandleFields_ResponseAdapter : Adapter<HandleFields> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleFields {
        var metadata: AlertData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // metadata is also wrapped with obj(true), so AlertData_ResponseAdapter gets a
                // buffered reader it can rewind.
                0 -> metadata = AlertData_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return HandleFields(
            metadata = metadata,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleFields) {
        writer.name(FragmentOne.decode(""))
        AlertData_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.metadata)
    }
}
