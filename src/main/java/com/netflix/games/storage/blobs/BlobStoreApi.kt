package com.netflix.games.storage.blobs

import com.netflix.games.Callback

/**
 * The cloud saves of the current player profile: blobs stored by slot id, kept locally and synced
 * to the server; a [Conflict] arises when the server's copy of a slot differs from the local one.
 */
public interface BlobStoreApi {
    /** Deletes the blob of [slotId]. */
    public fun deletePlayerBlob(slotId: String, callback: Callback<DeletePlayerBlobResult>)

    /** Lists the slot ids that hold a blob. */
    public fun getPlayerBlobs(callback: Callback<List<String>>)

    /** Reads the blob of [slotId]. */
    public fun readPlayerBlob(slotId: String, callback: Callback<ReadPlayerBlobResult>)

    /** Resolves the conflict of [slotId] with [resolution]. */
    public fun resolveConflict(slotId: String, resolution: ConflictResolution, callback: Callback<Unit>)

    /** Writes the blob of [container] to [slotId]. */
    public fun writePlayerBlob(slotId: String, container: BlobContainer, callback: Callback<WritePlayerBlobResult>)
}
