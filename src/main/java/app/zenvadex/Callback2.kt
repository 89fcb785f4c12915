package app.zenvadex

/** Takes the result of writing a cloud save slot. */
fun interface Callback2 {
    fun onResult(result: ConflictResult)
}
