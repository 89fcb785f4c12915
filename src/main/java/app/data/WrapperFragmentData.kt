/*
 * A Fragment.Data holder for one nullable Details item, printed after a prefix that the companion
 * sets on first use.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

data class WrapperFragmentData(
    @JvmField val item: Details?
) : Fragment.Data {
    override fun toString(): String {
        // A null item prints as the text null before the closing parenthesis.
        return toStringPrefix + item + ')'
    }

    companion object {
        init {
            initStrings(false)
        }

        lateinit var toStringPrefix: String

        fun initStrings(reinit: Boolean) {
            if (reinit) initStrings(false)

            toStringPrefix = decodeString("")
        }
    }
}
