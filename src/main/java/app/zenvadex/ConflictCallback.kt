package app.zenvadex

/** Takes the result of resolving a cloud save conflict. */
fun interface ConflictCallback {
    fun onResult(result: ErrorResult)
}
