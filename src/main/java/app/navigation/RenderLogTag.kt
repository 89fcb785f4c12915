/*
 * Mirrors ActionLogTag: the companion's init sets unary and fills tagValue, which the private
 * constructor passes to LogTagProvider.
 */
package app.navigation

import logging.LogTagProvider

class RenderLogTag
private constructor() : LogTagProvider(tagValue) {
    companion object {
        @JvmStatic
        private var tagValue: String = ""

        init {
            unary = 2725
            initTagValue(astral = false)
        }

        fun initTagValue(astral: Boolean) {
            // A true flag recurses once with false, and either way the call ends by assigning
            // tagValue.
            if (astral) {
                initTagValue(!astral)
            }

            tagValue = decodeString("")
        }
    }
}
