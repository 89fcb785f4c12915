package app.locale

import android.content.Context
import java.util.Locale

object LocaleUtil {

    /** Key table used by [decodeString], generated on first use. */
    @JvmField
    var decodeTable: CharArray? = null

    /** Language prefix that [currentLocale] extends with [LOCALE_SUFFIX]. */
    private val LANGUAGE_PREFIX = decodeString("")

    /** Appended to the locale's language tag when its language starts with [LANGUAGE_PREFIX]. */
    private val LOCALE_SUFFIX = decodeString("")

    /**
     * Returns the first locale of the context's configuration. When its language starts with
     * [LANGUAGE_PREFIX] (ignoring case), [LOCALE_SUFFIX] is appended to its language tag.
     */
    @JvmStatic
    fun currentLocale(context: Context): Locale {
        val bad = context.unwrap().resources.configuration.locales[0]
        if (bad.language.startsWith(LANGUAGE_PREFIX, ignoreCase = true)) {
            return Locale.forLanguageTag(bad.toLanguageTag() + LOCALE_SUFFIX)
        }
        return bad
    }

    /**
     * Decodes [s] by XOR-ing each char with the matching entry of [decodeTable].
     */
    @JvmStatic
    fun decodeString(s: String): String {
        var seed = 3
        if (decodeTable == null) {
            val table = CharArray(32767)
            decodeTable = table
            for (index in 0 until 32767) {
                seed = (seed + (seed xor index) + 36) % 63
                table[index] = seed.toChar()
            }
        }
        val table = decodeTable!!
        val result = CharArray(s.length)
        val chars = s.toCharArray()
        for (index in s.indices) {
            result[index] = (chars[index].code xor table[index].code).toChar()
        }
        return String(result)
    }
}
