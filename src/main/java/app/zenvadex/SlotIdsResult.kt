package app.zenvadex

class SlotIdsResult(
	val slotIds: List<String>,
	status: SyncStatus,
	errorDescription: String? = null,
) : BaseResult(status, errorDescription) {
	companion object {
		@JvmField
		var decodeTable: CharArray? = null

		lateinit var slotIdsParamName: String
		lateinit var statusParamName: String

		@JvmStatic
		fun xorDecode(string: String): String {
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
