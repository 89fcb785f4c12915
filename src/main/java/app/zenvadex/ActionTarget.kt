package app.zenvadex

/** Takes the result of deleting a cloud save slot. */
fun interface ActionTarget {
    fun onResult(result: DeleteBlobResult)
}
