/*
 * A result that adds an optional storage Conflict to the status and error text it hands up to
 * BaseResult. Its companion decodes one label with StringDecoder.decode when the class loads.
 */
package app.zenvadex

import com.netflix.games.storage.blobs.Conflict

class ConflictResult(
    status: SyncStatus,
    val conflict: Conflict? = null,
    errorDescription: String? = null
) : BaseResult(
    status,
    errorDescription
) {
    companion object {
        internal lateinit var statusParamName: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            statusParamName = StringDecoder.decode("")
        }
    }
}
