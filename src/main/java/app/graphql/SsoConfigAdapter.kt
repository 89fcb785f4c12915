/*
 * Converts an SsoConfig between JSON and the data class, with four optional fields: three nullable
 * booleans and a nullable list of strings. fromJson fills local variables by matching each field
 * name against RESPONSE_NAMES, and toJson writes the same four fields in the same order.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object SsoConfig_ResponseAdapter : Adapter<SsoConfig> {
    /**
     * The order matters: the index that selectName returns picks the branch in fromJson, so entry
     * 0 feeds isDeviceIdTokenDisabled and entry 3 feeds ssoRevokedAppPackages.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SsoConfig {
        // Every value starts null, so a field missing from the response leaves null in the result
        // rather than failing.
        var isDeviceIdTokenDisabled: Boolean? = null
        var isSharedLogoutDisabled: Boolean? = null
        var isSsoDisabled: Boolean? = null
        var ssoRevokedAppPackages: List<String>? = null
        while (true) {
            // Any result other than 0 to 3 ends the loop; for example, index 2 sets isSsoDisabled
            // and the loop then asks for the next name.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> isDeviceIdTokenDisabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> isSharedLogoutDisabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> isSsoDisabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // nullable() lets the whole list be JSON null, while StringAdapter inside list()
                // makes each element a non-null string.
                3 -> ssoRevokedAppPackages = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SsoConfig(
            isDeviceIdTokenDisabled = isDeviceIdTokenDisabled,
            isSharedLogoutDisabled = isSharedLogoutDisabled,
            isSsoDisabled = isSsoDisabled,
            ssoRevokedAppPackages = ssoRevokedAppPackages,
        )
    }

    /**
     * Each writer.name call must come right before its value, and null values are written as JSON
     * null rather than left out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SsoConfig) {
        writer.name(FragmentOne.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isDeviceIdTokenDisabled)
        writer.name(FragmentOne.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSharedLogoutDisabled)
        writer.name(FragmentOne.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSsoDisabled)
        writer.name(FragmentOne.decode(""))
        StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.ssoRevokedAppPackages)
    }
}
