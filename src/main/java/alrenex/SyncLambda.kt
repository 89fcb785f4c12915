/*
 * Wraps a read callback and its result as a suspend function that delivers the result when
 * invoked.
 */
package alrenex

import app.zenvadex.ReadBlobResult
import app.zenvadex.ReadCallback

internal class SyncLambda(private val task: ReadCallback, private val request: ReadBlobResult) : suspend () -> Unit {
    override suspend fun invoke() {
        task.onResult(request)
    }
}
