package callback

/** Hears how a client-log request that carried a stored payload ended; both get the payload's key. */
interface RequestCallback {
    /** The request failed; the payload stays stored for a later attempt. */
    fun onDone(key: String?)

    /** The request was delivered; the stored payload may go. */
    fun onReady(key: String?)
}
