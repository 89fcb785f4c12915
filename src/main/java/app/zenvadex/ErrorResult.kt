/*
 * A result that carries only a SyncStatus and optional error text, both handed to BaseResult. Its
 * companion sets one label through StringDecoder.decode at class load.
 */
package app.zenvadex

class ErrorResult(status: SyncStatus, errorDescription: String? = null) : BaseResult(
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
