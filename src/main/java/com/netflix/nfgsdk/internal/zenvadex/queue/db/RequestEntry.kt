package com.netflix.nfgsdk.internal.zenvadex.queue.db

/**
 * RequestEntry represents a single request stored in the local queue.
 */
data class RequestEntry(
  var entryId: Long,
  val method: String,
  val path: String,
  val body: String?,
  val createdAt: Long,
  val queueName: String,
  val attempts: Int,
) {
  override fun toString() = StringBuilder(prefixLabel).append(entryId).append(methodLabel).append(method).append(pathLabel).append(path).append(bodyLabel).append(body).append(createdAtLabel).append(createdAt).append(queueNameLabel).append(queueName).append(attemptsLabel).append(attempts).append(')').toString()

  /**
   * Labels used by toString.
   */
  companion object {
    val prefixLabel: String = RequestDatabase_Impl.decryptString("")
    val methodLabel: String = RequestDatabase_Impl.decryptString("")
    val pathLabel: String = RequestDatabase_Impl.decryptString("")
    val bodyLabel: String = RequestDatabase_Impl.decryptString("")
    val createdAtLabel: String = RequestDatabase_Impl.decryptString("")
    val queueNameLabel: String = RequestDatabase_Impl.decryptString("")
    val attemptsLabel: String = RequestDatabase_Impl.decryptString("")
  }
}
