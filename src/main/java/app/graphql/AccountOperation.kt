/*
 * Defines a variable-free query whose response is three nested objects: AccountOperationData holds
 * a nullable AccountNode, which holds a nullable AccountProfile with a list of ProfileItem and a
 * name. Each response adapter reads its object by looping over selectName and hands nested objects
 * to the next adapter, wrapped with nullable() where the field may be null.
 * AccountOperationSelections describes the same shape as a compiled field tree used as the root
 * field's selections.
 */
package app.graphql

import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class AccountOperation : Query<AccountOperationData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * The query declares no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<AccountOperationData> = AccountOperationData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(AccountOperationSelections.__root)
        .build()

    /**
     * Having no fields, every instance equals any other instance of this exact class, and hashCode
     * derives only from the class so it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

object AccountOperationSelections {
    /**
     * Three object fields nest here; the innermost holds a non-null list of non-null objects, each
     * selecting one nullable string, beside a non-null string, the same shape as the entries list
     * and name that AccountProfile_ResponseAdapter reads.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull().list().notNull()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                        CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                    )).build(),
                )).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            )).build(),
        )).build(),
    )
}

/**
 * The field is private and exposed through node(), which toJson uses to read it back.
 */
data class AccountOperationData(
    private val node: AccountNode?,
) : Query.Data {
    fun node(): AccountNode? = node
}

object AccountOperationData_ResponseAdapter : Adapter<AccountOperationData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * selectName returns the index of the next known response name and -1 once the object holds no
     * more known names, ending the loop; an absent node field leaves node null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountOperationData {
        var node: AccountNode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() here is unbuffered, since neither AccountNode nor AccountProfile rewinds
                // its reader.
                0 -> node = AccountNode_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AccountOperationData(
            node = node,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountOperationData) {
        writer.name(FragmentOne.decode(""))
        AccountNode_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.node())
    }
}

data class AccountNode(
    private val profile: AccountProfile?,
) {
    fun profile(): AccountProfile? = profile
}

object AccountNode_ResponseAdapter : Adapter<AccountNode> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountNode {
        var profile: AccountProfile? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> profile = AccountProfile_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AccountNode(
            profile = profile,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountNode) {
        writer.name(FragmentOne.decode(""))
        AccountProfile_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.profile())
    }
}

data class AccountProfile(
    val entries: List<ProfileItem>,
    val name: String,
)

object AccountProfile_ResponseAdapter : Adapter<AccountProfile> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    /**
     * Both fields are required: if either is missing from the JSON, the !! in the constructor call
     * throws a NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccountProfile {
        var entries: List<ProfileItem>? = null
        var name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() reads a JSON array element by element through the item adapter; the list
                // adapter has no nullable() wrapper, so it expects an array here.
                0 -> entries = ProfileItem_ResponseAdapter.obj().list().fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AccountProfile(
            entries = entries!!,
            name = name!!,
        )
    }

    /**
     * Writes entries then name, each preceded by its decoded field name, in RESPONSE_NAMES order,
     * though the reader accepts either order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AccountProfile) {
        writer.name(FragmentOne.decode(""))
        ProfileItem_ResponseAdapter.obj().list().toJson(writer, customScalarAdapters, value.entries)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
