package app.locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import com.netflix.mediaclient.service.user.UserLocaleConfigProvider
import java.util.Locale

/** The innermost context that [this] wraps. */
fun Context.unwrap(): Context {
    var context: Context = this
    while (context is ContextWrapper && context.baseContext != null) {
        context = context.baseContext
    }
    return context
}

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

    /** The [configuration] with [locale] as its locale; unchanged when there is no locale. */
    @JvmStatic
    fun applyLocale(configuration: Configuration, locale: Locale?): Configuration {
        if (locale != null) {
            configuration.setLocale(locale)
        }
        return configuration
    }

    /** A context whose resources are those of the locale that the user chose for the app. */
    @JvmStatic
    fun localize(context: Context): Context {
        val locale: Locale? = UserLocaleConfigProvider.getInstance(context).resolveLocale().locale
        val configuration = applyLocale(Configuration(context.resources.configuration), locale)
        return context.createConfigurationContext(configuration)
    }

    /** Whether text of [locale] is written from right to left. */
    @JvmStatic
    fun isRightToLeft(locale: Locale): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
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
