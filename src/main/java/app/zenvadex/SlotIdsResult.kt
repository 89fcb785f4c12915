package app.zenvadex

class SlotIdsResult(
	val slotIds: List<String>,
	status: SyncStatus,
	errorDescription: String? = null,
) : BaseResult(status, errorDescription) {
	companion object {
		lateinit var slotIdsParamName: String
		lateinit var statusParamName: String

		/** Decodes with [xorDecodeResultString], which [BaseResult] also uses while this class is not yet set up. */
		@JvmStatic
		fun xorDecode(string: String): String = xorDecodeResultString(string)

		@JvmStatic
		fun initStrings(coolScrambleBit: Boolean) {
			if (coolScrambleBit) {
				initStrings(false)
			}

			slotIdsParamName = xorDecode("")
			statusParamName = xorDecode("")
		}

		init {
			initStrings(false)
		}
	}
}

// Outside the companion: BaseResult's static init decodes with it, and when this subclass is the first
// of the two to load, its Companion is still null at that moment.
private var decodeTable: CharArray? = null

internal fun xorDecodeResultString(string: String): String {
	var a = 3

	// Create decode table if not already created.
	if (decodeTable == null) {
		val table = CharArray(32767)
		decodeTable = table

		for (i in 0 until 32767) {
			a = (a + (a xor i) + 77) % 63
			table[i] = a.toChar()
		}
	}

	val table = decodeTable!!
	val decoded = CharArray(string.length)
	val chars = string.toCharArray()

	// Decoding loop
	for (stringIdx in string.indices) {
		decoded[stringIdx] = (chars[stringIdx].code xor table[stringIdx].code).toChar()
	}

	return String(decoded)
}
