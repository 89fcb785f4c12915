/*
 * Defines a GraphQL query that sends a list of possibly-null id strings and parses back a nullable
 * list of polymorphic profile entries. Apollo writes the ids through
 * ProfileListRequest_VariablesAdapter. It parses the response with
 * ProfileDataWrapper_ResponseAdapter, which reads each list element as a buffered object.
 * ProfileEntry_ResponseAdapter reads the typename first, then rewinds that buffer once per
 * fragment and re-reads the same object with the fragment's adapter when the typename satisfies
 * the fragment's possible types. ProfileListRequestSelections describes the same shape as a
 * compiled selection tree.
 */
package app.graphql

import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

data class ProfileListRequest(
    val ids: List<String?>,
) : Query<ProfileDataWrapper> {
    /**
     * The operation id, document text and operation name are each resolved through
     * FragmentOne.decode on every call, not stored.
     */
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ProfileListRequest_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() brackets the whole data object before ProfileDataWrapper_ResponseAdapter reads its
     * fields.
     */
    override fun adapter(): Adapter<ProfileDataWrapper> = ProfileDataWrapper_ResponseAdapter.obj()

    /**
     * The root field is typed with ObjectTypeHolder13.type and carries the selections below. A new
     * CompiledField is built on each call.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(ProfileListRequestSelections.__root)
        .build()
}

object ProfileListRequest_VariablesAdapter : Adapter<ProfileListRequest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileListRequest {
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileListRequest) {
        writer.name(FragmentOne.decode(""))
        // list() writes a JSON array, and NullableStringAdapter lets single elements be null,
        // matching List<String?>; the list itself may not be null. For ids = ["a", null], the name
        // is followed by the array ["a", null].
        NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.ids)
    }
}

object ProfileListRequestSelections {
    /**
     * The outer field is a nullable list of non-null objects, matching List<ProfileEntry>?. Inside
     * it, a non-null string sits beside three fragments. In the order ProfileEntry_ResponseAdapter
     * checks them, the first has the shape of PlayerProfileData: a non-null string plus a nullable
     * object holding a non-null string and a nullable object with a nullable string. The second
     * and third have the shapes of ProfileForbidden and ProfileNotFound, one non-null string each.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull().list()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                        CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                    )).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            )).build(),
        )).build(),
    )
}

/**
 * profiles is null when the response field is absent and also when it is JSON null.
 */
data class ProfileDataWrapper(
    val profiles: List<ProfileEntry>?,
) : Query.Data

object ProfileDataWrapper_ResponseAdapter : Adapter<ProfileDataWrapper> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileDataWrapper {
        var profiles: List<ProfileEntry>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element so ProfileEntry_ResponseAdapter can rewind it.
                // list() expects an array whose elements are read with a non-nullable adapter.
                // nullable() on the outside lets the whole field be null.
                0 -> profiles = ProfileEntry_ResponseAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ProfileDataWrapper(
            profiles = profiles,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileDataWrapper) {
        writer.name(FragmentOne.decode(""))
        // Uses the same adapter chain as fromJson, so the list is written either as an array of
        // objects or as null.
        ProfileEntry_ResponseAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.profiles)
    }
}

/**
 * typename is always set after a successful parse. profile, forbidden and notFound are each set
 * only when typename passed that fragment's possible-types check, so callers must test each one
 * for null.
 */
data class ProfileEntry(
    val typename: String,
    val profile: PlayerProfileData?,
    val forbidden: ProfileForbidden?,
    val notFound: ProfileNotFound?,
)

object ProfileEntry_ResponseAdapter : Adapter<ProfileEntry> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileEntry {
        // The first pass picks out only the typename. The loop stops once selectName reports no
        // further listed name, and the fragment adapters read the other fields later.
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // rewind() returns to the start of the buffered object so the fragment adapter sees fields
        // this pass went over. It relies on the parent wrapping this adapter with obj(true).
        reader.rewind()
        var profile: PlayerProfileData? = null
        // evaluate checks typename against the fragment's possible types, using the current
        // variables. On a mismatch, profile stays null and nothing is read.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            profile = PlayerProfileData_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // Rewound again before each fragment, because the previous fragment adapter may have read
        // through the object. Without this, a later fragment would start past the fields it needs.
        reader.rewind()
        var forbidden: ProfileForbidden? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            forbidden = ProfileForbidden_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var notFound: ProfileNotFound? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            notFound = ProfileNotFound_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // A missing typename makes typename!! throw NullPointerException, after all three fragment
        // checks have already run.
        return ProfileEntry(
            typename = typename!!,
            profile = profile,
            forbidden = forbidden,
            notFound = notFound,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileEntry) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Fragment fields are written flat into the same object after the typename, with no name
        // or braces of their own, mirroring how they were read from one object. Null fragments
        // write nothing.
        value.profile?.let { PlayerProfileData_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.forbidden?.let { ProfileForbidden_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.notFound?.let { ProfileNotFound_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class PlayerProfileData(
    val id: String,
    val fragment: HandleFragment?,
)

object PlayerProfileData_ResponseAdapter : Adapter<PlayerProfileData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayerProfileData {
        var id: String? = null
        var fragment: HandleFragment? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // Through obj().nullable(), JSON null yields null; otherwise the nested object's
                // braces are consumed around HandleFragment_ResponseAdapter.
                1 -> fragment = HandleFragment_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id is required and a missing one throws. An absent or null nested object leaves fragment
        // null.
        return PlayerProfileData(
            id = id!!,
            fragment = fragment,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayerProfileData) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(FragmentOne.decode(""))
        HandleFragment_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.fragment)
    }
}

/**
 * Reads both listed names in a single loop: index 0 is __typename and index 1 is handle.
 * __typename!! throws when the typename is missing.
 */
object HandleFragment_ResponseAdapter : Adapter<HandleFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleFragment {
        var __typename: String? = null
        var handle: ProfileNameField? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> handle = ProfileNameField_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return HandleFragment(
            __typename = __typename!!,
            handle = handle,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleFragment) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name(FragmentOne.decode(""))
        ProfileNameField_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
    }
}

data class ProfileNameField(
    val name: String?,
)

object ProfileNameField_ResponseAdapter : Adapter<ProfileNameField> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * name is optional, so an absent field and a JSON null both produce ProfileNameField(name =
     * null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileNameField {
        var name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ProfileNameField(
            name = name,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileNameField) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}

data class ProfileForbidden(
    val text: String,
)

object ProfileForbidden_ResponseAdapter : Adapter<ProfileForbidden> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileForbidden {
        var text: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // This object is built only when its fragment condition matched. text is still required,
        // and its absence throws here.
        return ProfileForbidden(
            text = text!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileForbidden) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}

data class ProfileNotFound(
    val id: String,
)

object ProfileNotFound_ResponseAdapter : Adapter<ProfileNotFound> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileNotFound {
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Reads from the same rewound object as the other fragments. id is required, and a missing
        // one throws NullPointerException.
        return ProfileNotFound(
            id = id!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileNotFound) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
