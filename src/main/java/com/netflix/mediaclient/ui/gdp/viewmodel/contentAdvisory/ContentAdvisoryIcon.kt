/*
 * Value type pairing an advisory icon's text with its iconId; equals and hashCode come from the
 * data class. toString writes the prefix, text, a label, the iconId and ')', using companion
 * strings decoded with the same seed ContentAdvisory sets.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

data class ContentAdvisoryIcon(
    val text: String?,
    val iconId: String?
) {
    override fun toString(): String {
        return buildString {
            append(toStringPrefix)
            append(text)
            append(labelAfterText)
            append(iconId)
            append(')')
        }
    }
    companion object {
        lateinit var toStringPrefix: String
        lateinit var labelAfterText: String

        init {
            PEGIContentAdvisoryProvider.decoderSeed = 9592
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            // A true reload assigns both strings twice; false assigns each once.
            if (reload) initStrings(false)
            labelAfterText = PEGIContentAdvisoryProvider.decodeString("")
            toStringPrefix = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
