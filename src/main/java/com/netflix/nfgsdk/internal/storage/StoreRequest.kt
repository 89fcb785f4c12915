package com.netflix.nfgsdk.internal.storage

import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.contentsync.BaseTask
import app.contentsync.ProviderScanner

/**
 * One read of a store: asks every provider that [ProviderScanner] finds for the store's column, then
 * takes this app's own copy as the last answer, and lets [StoreReadCollector] settle on the answer
 * that the callback gets.
 */
abstract class StoreRequest(
    scanner: ProviderScanner,
    callback: NgpStoreApi.NgpStoreReadCallback
) : BaseTask(scanner) {

    private val collector: StoreReadCollector<Any?> = StoreReadCollector(callback)

    /** The store's column in the providers. */
    abstract fun getStoreKey(): String

    /** The answer that a stored value stands for. */
    abstract fun onResult(value: String): Any?

    fun scheduleRead(ownValue: String?) {
        executor.execute { runRead(ownValue) }
    }

    fun runRead(ownValue: String?) {
        collector.markFetchTime()
        Handler(Looper.getMainLooper()).postDelayed({ collector.onTimeout() }, StoreReadCollector.MAX_AGE_MS)
        val providerUris: List<Uri> = taskContext.findProviderUris()
        collector.setExpectedCount(providerUris.size + 1)
        for (uri in providerUris) {
            collector.onResponse(uri.toString(), queryProvider(uri))
        }
        collector.onResponse(platformContext.d().packageName, ownValue?.let { onResult(it) })
    }

    fun queryProvider(uri: Uri): Any? {
        val column: String = getStoreKey()
        return try {
            val value: String? = platformContext.d().contentResolver.acquireUnstableContentProviderClient(uri)?.use { provider ->
                provider.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
                }
            }
            value?.let { onResult(it) }
        } catch (e: Exception) {
            // A provider that is missing or fails answers nothing.
            null
        }
    }
}
