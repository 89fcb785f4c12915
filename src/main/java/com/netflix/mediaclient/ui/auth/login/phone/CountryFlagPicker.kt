package com.netflix.mediaclient.ui.auth.login.phone

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/** Shows the flag of the country whose calling code a phone number is signed in with; a tap picks another. */
class CountryFlagPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Shows the flag of the country with the two-letter [code] (nothing without one). */
    fun updateFlag(code: String?) {
        text = code?.let { flagOf(it) }
    }

    private fun flagOf(code: String): String {
        val letters = code.uppercase(Locale.ROOT)
        if (letters.length != 2 || !letters.all { it in 'A'..'Z' }) {
            return letters
        }
        // A flag is the pair of regional indicator symbols of the country's letters.
        val builder = StringBuilder()
        for (letter in letters) {
            builder.appendCodePoint(REGIONAL_INDICATOR_A + (letter - 'A'))
        }
        return builder.toString()
    }

    private companion object {
        const val REGIONAL_INDICATOR_A = 0x1F1E6
    }
}
