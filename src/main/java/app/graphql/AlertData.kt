/*
 * Wraps an alert payload with its GraphQL __typename. Equality and hashing use both fields, and
 * toString joins them with a prefix and a separator that the companion decodes during class
 * initialization.
 */
package app.graphql

import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

class AlertData(
    val __typename: String,
    val alertFields: AlertFields
) {

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + alertFields.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is AlertData) {
            return false
        }
        if (__typename != other.__typename) {
            return false
        }
        if (alertFields != other.alertFields) {
            return false
        }
        return true
    }

    override fun toString(): String = toStringPrefix + __typename + toStringSeparator + alertFields + ')'

    companion object {
        lateinit var toStringSeparator: String
        lateinit var typenameParamName: String
        lateinit var toStringPrefix: String
        lateinit var alertFieldsParamName: String

        init {
            initStrings(false)
        }

        /**
         * Passing twice as true runs the assignments two times, once through the nested call and
         * once directly. Either way every field ends up set, and this class's own methods never
         * read the two param-name fields.
         */
        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            toStringSeparator = EncodedStrings.decode("")
            typenameParamName = EncodedStrings.decode("")
            toStringPrefix = EncodedStrings.decode("")
            alertFieldsParamName = EncodedStrings.decode("")
        }
    }
}
