package app.zenvadex

/** Takes the result of reading a cloud save slot. */
fun interface ReadCallback {
    fun onResult(result: ReadBlobResult)
}
