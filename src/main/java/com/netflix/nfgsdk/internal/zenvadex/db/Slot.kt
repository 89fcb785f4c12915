package com.netflix.nfgsdk.internal.zenvadex.db

/**
 * Slot represents a single cloud-save slot stored in the local cache.
 */
data class Slot(
  val key: String,
  val payload: String,
  val checksum: String?,
  var state: Int,
  val etag: String?,
  val updatedAt: String?,
  var lastError: String?,
) {
  /**
   * needsSync returns true when the slot has no checksum and its state is 1 or 3.
   */
  fun needsSync(): Boolean = checksum == null && (state == 1 || state == 3)

  override fun toString() = StringBuilder(prefixLabel).append(key).append(payloadLabel).append(payload).append(checksumLabel).append(checksum).append(stateLabel).append(state).append(etagLabel).append(etag).append(updatedAtLabel).append(updatedAt).append(lastErrorLabel).append(lastError).append(')').toString()

  /**
   * Labels used by toString.
   */
  companion object {
    val prefixLabel: String = ZenvaDexDatabase_Impl.decode("")
    val payloadLabel: String = ZenvaDexDatabase_Impl.decode("")
    val checksumLabel: String = ZenvaDexDatabase_Impl.decode("")
    val stateLabel: String = ZenvaDexDatabase_Impl.decode("")
    val etagLabel: String = ZenvaDexDatabase_Impl.decode("")
    val updatedAtLabel: String = ZenvaDexDatabase_Impl.decode("")
    val lastErrorLabel: String = ZenvaDexDatabase_Impl.decode("")
  }
}
