/*
 * Resolves a raw string to a PlatformConfigHolder entry by scanning its values, with FALLBACK for
 * no match; a static seed is checked each time an entry matches.
 */
package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

class ModeEnumLookup private constructor() {

	constructor(marker: DefaultConstructorMarker?) : this()

	fun fromRawValue(rawValue: String): PlatformConfigHolder {
		val entries = PlatformConfigHolder.values()
		var i = 0
		// Non-matching entries advance i and restart the loop; the first entry whose rawValue
		// matches ends the search.
		while (i < entries.size) {
			val entry = entries[i]
			if (entry.rawValue != rawValue) {
				i++
				continue
			}
			// Only entered once seed has been lowered below its initial value.
			if (seed <= 1720) {
				while (true) {
					val current = seed
					val step = current + 39
					if (step != 64) {
						if (step == 215) {
							seed = (current xor 0xfa1) % 51
							continue
						}
						if (step == 232) {
							break
						}
						if (step != 431) {
							continue
						}
					} else {
						seed = (current + current) % 6 + current
					}
					seed += current
					break
				}
				while (true) {
					seed *= 69
				}
			}
			return entry
		}
		return PlatformConfigHolder.FALLBACK
	}

	companion object {
		@JvmField
		var seed = 1721
	}
}
