/*
 * Supplies LogTagProvider with a tag string that the companion's init fills, so each constructor
 * call passes the value already set.
 */
package app.navigation

import logging.LogTagProvider

class ActionLogTag
internal constructor() : LogTagProvider(tagValue) {
    companion object {
        @JvmStatic private var tagValue: String = ""

        init {
            unary = 2725
            initTagValue(specular = false)
        }

        fun initTagValue(specular: Boolean) {
            // A true flag recurses once with false, and both calls end by assigning tagValue.
            if (specular) {
                initTagValue(!specular)
            }

            tagValue = decodeString("")
        }
    }
}
