/*
 * Result of a read sync that pairs the BlobContainer with the status, an optional Conflict and
 * error text. The blob store passes the container and the conflict on only when the status is
 * SUCCESS or CONFLICT.
 */
package app.zenvadex

import com.netflix.games.storage.blobs.BlobContainer
import com.netflix.games.storage.blobs.Conflict

class ReadBlobResult(val container: BlobContainer, status: SyncStatus, val conflict: Conflict? = null, errorDescription: String? = null) : BaseResult(status, errorDescription) {
	companion object {
		lateinit var statusParamName:    String
		lateinit var containerParamName: String

		@JvmStatic
		fun initStrings(coolScrambleBit: Boolean) {
			if (coolScrambleBit) {
				initStrings(false)
			}

			containerParamName = SlotIdsResult.xorDecode("")
			statusParamName    = SlotIdsResult.xorDecode("")
		}

		init {
			initStrings(false)
		}
	}
}
