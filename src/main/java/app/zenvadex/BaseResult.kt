/*
 * Carries the SyncStatus and optional error text shared by the result types here; its companion
 * sets statusParamName when the class loads.
 */
package app.zenvadex

abstract class BaseResult(val status: SyncStatus, val errorDescription:  String?) {
	companion object {
		lateinit var statusParamName: String

		@JvmStatic
		fun initStrings(coolScrambleBit: Boolean) {
			if (coolScrambleBit) {
				initStrings(false)
			}

			statusParamName = xorDecodeResultString("")
		}

		init {
			initStrings(false)
		}
	}
}
