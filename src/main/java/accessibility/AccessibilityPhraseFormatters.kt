package accessibility

import android.content.Context
import android.icu.text.MessageFormat

/** Fills the named arguments ({name}) of the string resources that the screens read out or show. */
object AccessibilityPhraseFormatters {
    /** The string [resId] with each named argument replaced by the value paired with its name. */
    @JvmStatic
    fun format(resId: Int, context: Context, vararg arguments: Pair<String, Any?>): String {
        return MessageFormat.format(context.getString(resId), arguments.toMap())
    }

    /** The accessibility phrase [resId] with its named arguments filled, as [format] does. */
    @JvmStatic
    fun fillAccessibilityPhrase(resId: Int, context: Context, vararg arguments: Pair<String, Any?>): String {
        return format(resId, context, *arguments)
    }
}
