/*
 * Describes one request held in the local queue: a method, a path, an optional body, a creation
 * time, a queue name and an attempt count, identified by entryId. Only entryId is a var, so it can
 * be assigned after construction while every other field stays fixed.
 */
package com.netflix.nfgsdk.internal.zenvadex.queue.db

/**
 * RequestEntry represents a single request stored in the local queue.
 */
data class RequestEntry(
  @JvmField var entryId: Long,
  @JvmField val method: String,
  @JvmField val path: String,
  @JvmField val body: String?,
  @JvmField val createdAt: Long,
  @JvmField val queueName: String,
  @JvmField val attempts: Int,
) {
  /**
   * A null body is written as the text null.
   */
  override fun toString() = StringBuilder(prefixLabel).append(entryId).append(methodLabel).append(method).append(pathLabel).append(path).append(bodyLabel).append(body).append(createdAtLabel).append(createdAt).append(queueNameLabel).append(queueName).append(attemptsLabel).append(attempts).append(')').toString()

  /**
   * Labels used by toString.
   */
  companion object {
    // Each label is computed once, when the companion is first initialised, and reused by every
    // toString call.
    val prefixLabel: String = RequestDatabase_Impl.decryptString("")
    val methodLabel: String = RequestDatabase_Impl.decryptString("")
    val pathLabel: String = RequestDatabase_Impl.decryptString("")
    val bodyLabel: String = RequestDatabase_Impl.decryptString("")
    val createdAtLabel: String = RequestDatabase_Impl.decryptString("")
    val queueNameLabel: String = RequestDatabase_Impl.decryptString("")
    val attemptsLabel: String = RequestDatabase_Impl.decryptString("")
  }
}
