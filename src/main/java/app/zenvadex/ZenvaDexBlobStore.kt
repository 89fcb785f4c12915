/*
 * Implements BlobStoreApi for per-slot player blobs on top of a GameSession. Each operation logs
 * the request and reads the current profile GUID. With no GUID it answers at once with the
 * session's current status; otherwise it hands the work to the session's syncer, or to the
 * syncer's database for the slot list, with a fresh request id. A lambda wraps each caller
 * callback so the internal result goes through a companion notify method, which turns it into data
 * or an error.
 */
package app.zenvadex

import app.zenvadex.sync.ZenvaDexOperation
import app.alrenex.ZenvaDexLogger
import alrenex.Environment
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.ZenvaDexWriteRequest
import com.netflix.cl.model.game.ZenvaDexReadType
import com.netflix.cl.model.game.ZenvaDexRequestStatus
import com.netflix.cl.model.game.ZenvaDexWriteType
import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.storage.blobs.Base64BlobContainer
import com.netflix.games.storage.blobs.BlobContainer
import com.netflix.games.storage.blobs.BlobStoreApi
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.games.storage.blobs.DeletePlayerBlobResult
import com.netflix.games.storage.blobs.ReadPlayerBlobResult
import com.netflix.games.storage.blobs.WritePlayerBlobResult

class ZenvaDexBlobStore(session: GameSession) : BlobStoreApi {
	/**
	 * Typed as ZenvaDexStore, but every method casts it back to GameSession, and that cast holds
	 * because this val is only set from the constructor's GameSession.
	 */
	val store: ZenvaDexStore = session

	/**
	 * The delete is logged before the profile check, so it is recorded even when no sync follows.
	 */
	override fun deletePlayerBlob(slotId: String, callback: Callback<DeletePlayerBlobResult>) {
		val resultCallback = ActionTarget { deleteResult -> notifyDeleteResult(callback, deleteResult) }
		val session = store as GameSession

		session.storage.logZenvaDexWrite(ZenvaDexWriteType.deleteSlot, slotId, null)

		val profileGuid = session.userAgent?.currentProfileGuid

		// With no profile the callback fires before this method returns; notifyDeleteResult gives
		// data only if currentStatus is SUCCESS or CONFLICT, and an error otherwise.
		if (profileGuid == null) {
			resultCallback.onResult(DeleteBlobResult(session.currentStatus(), null, null))
			return
		}

		val requestId = Environment.slots.randomUuid()

		session.syncer.launchSync(
			profileGuid = profileGuid,
			slotId = slotId,
			operation = ZenvaDexOperation.DELETE,
			data = null,
			callback = resultCallback,
			requestId = requestId
		)
	}

	/**
	 * With no profile it reports an empty list, which the caller receives as data only when
	 * currentStatus is SUCCESS; otherwise the database loads the ids, using the syncer's
	 * repository, and answers through the same handler.
	 */
	override fun getPlayerBlobs(callback: Callback<List<String>>) {
		val resultCallback: ListResultHandler = ListResultHandler { listResult -> notifyListResult(callback, listResult) }
		val session = store as GameSession

		session.storage.logZenvaDexRead(ZenvaDexReadType.getIds)

		val profileGuid = session.userAgent?.currentProfileGuid

		if (profileGuid == null) {
			resultCallback.onResult(SlotIdsResult(emptyList(), session.currentStatus(), null))
			return
		}

		val requestId = Environment.slots.randomUuid()
		session.syncer.database.loadSlotIds(profileGuid, requestId, session.syncer.repository, resultCallback)
	}

	override fun readPlayerBlob(slotId: String, callback: Callback<ReadPlayerBlobResult>) {
		val resultCallback = ReadCallback { readResult -> notifyReadResult(callback, readResult) }
		val session = store as GameSession

		session.storage.logZenvaDexRead(ZenvaDexReadType.readId, slotId)

		val profileGuid = session.userAgent?.currentProfileGuid

		if (profileGuid == null) {
			// The container is built from two nulls, so a SUCCESS or CONFLICT status here still
			// hands the caller a container object.
			resultCallback.onResult(ReadBlobResult(Base64BlobContainer(null, null), session.currentStatus(), null))
			return
		}

		val requestId = Environment.slots.randomUuid()

		session.syncer.launchSync(
			profileGuid = profileGuid,
			slotId = slotId,
			operation = ZenvaDexOperation.READ,
			data = null,
			callback = resultCallback,
			requestId = requestId
		)
	}

	/**
	 * The resolution goes to session storage before the profile check, so it is recorded even when
	 * no sync is launched.
	 */
	override fun resolveConflict(slotId: String, resolution: ConflictResolution, callback: Callback<Unit>) {
		val resultCallback = ConflictCallback { errorResult -> notifyResolveResult(callback, errorResult) }
		val session = store as GameSession

		session.storage.resolveZenvaDexConflict(
			resolution = resolution,
			slotId = slotId
		)

		val profileGuid = session.userAgent?.currentProfileGuid

		if (profileGuid == null) {
			resultCallback.onResult(ErrorResult(session.currentStatus(), null))
			return
		}

		val requestId = Environment.slots.randomUuid()

		// Any resolution other than KEEP_REMOTE maps to KEEP_LOCAL.
		val operation = if (resolution == ConflictResolution.KEEP_REMOTE) {
			ZenvaDexOperation.KEEP_REMOTE
		} else {
			ZenvaDexOperation.KEEP_LOCAL
		}

		session.syncer.launchSync(
			profileGuid = profileGuid,
			slotId = slotId,
			operation = operation,
			data = null,
			callback = resultCallback,
			requestId = requestId
		)
	}

	override fun writePlayerBlob(slotId: String, container: BlobContainer, callback: Callback<WritePlayerBlobResult>) {
		val resultCallback = Callback2 { blobResult -> notifyWriteResult(callback, blobResult) }
		val session = store as GameSession

		val requestLogger = session.storage as ZenvaDexLogger
		val blob = container.blob
		val utils = Environment.slots
		val encodedBlob = utils.encodeBase64(blob)

		// The event records both the Base64 length and the raw byte size of the blob, each as a
		// Double, or null when absent.
		Logger.INSTANCE.logEvent(
			ZenvaDexWriteRequest(
				null,
				encodedBlob?.length?.toDouble(),
				requestSourceName,
				blob?.size?.toDouble(),
				ZenvaDexRequestStatus.sent,
				ZenvaDexWriteType.saveSlot,
				slotId,
				requestLogger.currentUserId()
			)
		)

		val profileGuid = session.userAgent?.currentProfileGuid
		val encodedData = utils.encodeBase64(container.blob)

		// The profile is checked before the data, so with no profile the caller gets the session
		// status even for a blob that cannot be encoded; INVALID_BLOB appears only when a profile
		// exists and encodeBase64 returns null.
		val blobResult = when {
			profileGuid == null -> ConflictResult(session.currentStatus(), null, null)
			encodedData != null -> {
				val requestId = utils.randomUuid()
				session.syncer.launchSync(
					profileGuid = profileGuid,
					slotId = slotId,
					operation = ZenvaDexOperation.WRITE,
					data = encodedData,
					callback = resultCallback,
					requestId = requestId
				)
				// Leaves without reaching the direct callback below, because the syncer delivers
				// this request's result later.
				return
			}
			else -> ConflictResult(SyncStatus.INVALID_BLOB, null, null)
		}

		// Reached only from the two immediate failure branches, so the caller hears back before
		// writePlayerBlob returns.
		resultCallback.onResult(blobResult)
	}

	companion object {
		lateinit var requestIdParamName: String
		lateinit var slotIdParamName: String
		lateinit var saveSlotParamName: String
		lateinit var requestSourceName: String
		lateinit var callbackParamName: String
		lateinit var blobContainerParamName: String
		lateinit var encodedBlobParamName: String
		lateinit var resultCallbackParamName: String
		lateinit var containerParamName: String
		lateinit var resultParamName: String
		lateinit var profileGuidParamName: String
		lateinit var storeParamName: String
		lateinit var slotIdArgName: String
		lateinit var resolutionParamName: String

		@JvmStatic
		fun notifyWriteResult(callback: Callback<WritePlayerBlobResult>, blobResult: ConflictResult) {
			callback.onResult(
				if (blobResult.status != SyncStatus.SUCCESS && blobResult.status != SyncStatus.CONFLICT) {
					val statusCode = blobResult.status.code
					val message = blobResult.errorDescription

					NetflixResult.withError(statusCode, message)
				} else {
					NetflixResult.withData(WritePlayerBlobResult(blobResult.conflict))
				}
			)
		}

		@JvmStatic
		fun notifyResolveResult(callback: Callback<Unit>, blobResult: ErrorResult) {
			callback.onResult(
				if (blobResult.status != SyncStatus.SUCCESS && blobResult.status != SyncStatus.CONFLICT) {
					val statusCode = blobResult.status.code
					val message = blobResult.errorDescription

					NetflixResult.withError(statusCode, message)
				} else {
					NetflixResult.withData(Unit)
				}
			)
		}

		@JvmStatic
		fun notifyReadResult(callback: Callback<ReadPlayerBlobResult>, blobResult: ReadBlobResult) {
			callback.onResult(
				if (blobResult.status != SyncStatus.SUCCESS && blobResult.status != SyncStatus.CONFLICT) {
					val statusCode = blobResult.status.code
					val message = blobResult.errorDescription

					NetflixResult.withError(statusCode, message)
				} else {
					NetflixResult.withData(ReadPlayerBlobResult(blobResult.container, blobResult.conflict))
				}
			)
		}

		@JvmStatic
		fun notifyListResult(callback: Callback<List<String>>, listResult: SlotIdsResult) {
			callback.onResult(
				if (listResult.status != SyncStatus.SUCCESS) {
					val statusCode = listResult.status.code
					val message = listResult.errorDescription

					NetflixResult.withError(statusCode, message)
				} else {
					NetflixResult.withData(listResult.slotIds)
				}
			)
		}

		@JvmStatic
		fun notifyDeleteResult(callback: Callback<DeletePlayerBlobResult>, deleteResult: DeleteBlobResult) {
			callback.onResult(
				if (deleteResult.status == SyncStatus.SUCCESS || deleteResult.status == SyncStatus.CONFLICT) {
					NetflixResult.withData(DeletePlayerBlobResult(deleteResult.conflict))
				} else {
					NetflixResult.withError(deleteResult.status.code, deleteResult.errorDescription)
				}
			)
		}

		@JvmStatic
		fun initStrings(coolScrambleBit: Boolean) {
			if (coolScrambleBit) {
				initStrings(false)
			}

			requestIdParamName = SlotIdsResult.xorDecode("")
			slotIdParamName = SlotIdsResult.xorDecode("")
			saveSlotParamName = SlotIdsResult.xorDecode("")
			requestSourceName = SlotIdsResult.xorDecode("")

			callbackParamName = SlotIdsResult.xorDecode("")
			blobContainerParamName = SlotIdsResult.xorDecode("")
			resultParamName = SlotIdsResult.xorDecode("")
			containerParamName = SlotIdsResult.xorDecode("")
			slotIdArgName = SlotIdsResult.xorDecode("")
			profileGuidParamName = SlotIdsResult.xorDecode("")
			storeParamName = SlotIdsResult.xorDecode("")

			encodedBlobParamName = SlotIdsResult.xorDecode("")
			resolutionParamName = SlotIdsResult.xorDecode("")

			resultCallbackParamName = SlotIdsResult.xorDecode("")
		}

		init {
			initStrings(false)
		}
	}
}
