/*
 * Result of a delete sync: the BaseResult status and error text plus an optional Conflict, which
 * reaches the caller when the status is SUCCESS or CONFLICT.
 */
package app.zenvadex

import com.netflix.games.storage.blobs.Conflict

class DeleteBlobResult(
	status: SyncStatus,
	val conflict: Conflict? = null,
	errorDescription: String? = null,
) : BaseResult(status, errorDescription) {
	companion object {
		lateinit var statusParamName: String

		@JvmStatic
		fun initStrings(coolScrambleBit: Boolean) {
			if (coolScrambleBit) {
				initStrings(false)
			}

			statusParamName = SlotIdsResult.xorDecode("")
		}

		init {
			initStrings(false)
		}
	}
}
