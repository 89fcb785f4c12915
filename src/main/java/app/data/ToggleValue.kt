/*
 * Pairs an EnumTypeValue with an enabled flag.
 */
package app.data

import app.input.EnumTypeValue

data class ToggleValue(
    val enumValue: EnumTypeValue,
    val enabled: Boolean,
)
